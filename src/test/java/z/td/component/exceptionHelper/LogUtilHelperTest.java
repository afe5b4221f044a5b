/*
 * Tests the exception log writer under Robolectric. A log folder it cannot create must not crash
 * it. It appends tagged lines to the day's first file and moves to the next numbered file once the
 * current one reaches 1 MB. Once the folder holds more than 5 MB in all, it deletes the oldest
 * file. The application goes to ContextManager and external storage is marked mounted before any
 * write, because the writer needs both.
 */
package z.td.component.exceptionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import z.td.component.manager.ContextManager;
import z.td.component.utils.FileUtil;
import z.td.component.utils.TimeFormat;

@RunWith(RobolectricTestRunner.class)
public class LogUtilHelperTest {

    @Test
    public void appendsToTheLogFileAndRotatesIt() throws Exception {
        ContextManager.init(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder where the writer puts its files; file names carry the current day and a
        // sequence number from 0.
        File dir = new File(FileUtil.getRootPath(RuntimeEnvironment.getApplication()), "HuaweiSystem/xinsheng/cn/ExceptionLog");
        String day = TimeFormat.yyyy_MM_dd.toString();
        File first = new File(dir, "Exception_" + day + "_0_log.doc");

        // A log folder that cannot be made is a failed write, not a crash.
        dir.getParentFile().mkdirs();
        // A plain file now sits where the folder should be, so the folder cannot be created and
        // the line is lost without an exception.
        assertTrue(dir.createNewFile());
        LogUtilHelper.INSTANCE.EnterInformation("Tag", "lost line");
        // Removing the blocking file lets the next write create the real folder.
        assertTrue(dir.delete());

        LogUtilHelper.INSTANCE.EnterInformation("Tag", "first line");
        LogUtilHelper.INSTANCE.EnterInformation("Tag", "second line");
        // Each call appends one line to the same file, as tag, colon, message and newline.
        assertEquals("Tag:first line\nTag:second line\n", FileUtil.read4File(first));

        // A file of 1 MB or more makes the next line start the next file.
        try (RandomAccessFile raf = new RandomAccessFile(first, "rw")) {
            // Exactly 1048576 bytes is enough to count as full, so the next line goes to the file
            // numbered 1.
            raf.setLength(1024 * 1024);
        }
        LogUtilHelper.INSTANCE.EnterInformation("Tag", "third line");
        File second = new File(dir, "Exception_" + day + "_1_log.doc");
        assertEquals("Tag:third line\n", FileUtil.read4File(second));

        // Past 5 MB in all, the oldest file is deleted.
        File old = new File(dir, "Exception_2000-01-01_7_log.doc");
        try (RandomAccessFile raf = new RandomAccessFile(old, "rw")) {
            raf.setLength(5 * 1024 * 1024);
        }
        // Its timestamp of 1000 ms makes it the oldest file, so it is the one deleted.
        assertTrue(old.setLastModified(1000));
        LogUtilHelper.INSTANCE.EnterInformation("Tag", "fourth line");
        assertFalse(old.exists());
        // Only the two files from today remain after the cleanup.
        assertEquals(Arrays.asList(first.getName(), second.getName()), Arrays.asList(sorted(dir.list())));
        // The write that triggered the cleanup still lands in the current file numbered 1.
        assertEquals("Tag:third line\nTag:fourth line\n", FileUtil.read4File(second));
    }

    /**
     * Sorts the array in place, because File.list gives no fixed order.
     */
    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }
}

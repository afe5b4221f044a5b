/*
 * Exercises FileUtil on a JUnit temporary folder. It covers writing lists of strings, copying and
 * deleting directory trees, listing files by extension and summing their sizes. It also checks a
 * Base64 round trip of a file, extension and media-type checks, and saving a stream with progress
 * to a file name too long to keep.
 */
package z.td.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copiesReadsWritesAndDeletesTrees() throws Exception {
        File src = tmp.newFolder("src");
        // The separator follows every element, so "a","b" with "\n" becomes "a\nb\n", as read back
        // below.
        FileUtil.write2FileSpilt(Arrays.asList("a", "b"), "\n", new File(src, "one.txt"));
        File sub = new File(src, "sub");
        assertTrue(sub.mkdir());
        // An empty separator writes "deep" unchanged.
        FileUtil.write2FileSpilt(Collections.singletonList("deep"), "", new File(sub, "two.sql"));

        String dest = new File(tmp.getRoot(), "copy").getPath();
        assertTrue(FileUtil.copyDirectory(src.getPath(), dest, false));
        assertEquals("a\nb\n", FileUtil.read4File(new File(dest, "one.txt")));
        assertEquals("deep", FileUtil.read4File(new File(dest, "sub/two.sql")));
        // Only the .sql file in the subfolder matches, and it comes back as its full path.
        assertEquals(Collections.singletonList(new File(dest, "sub/two.sql").getPath()), FileUtil.getFileList(dest, "sql"));
        // 8 bytes: 4 for "a\nb\n" plus 4 for "deep", summed across the subfolder.
        assertEquals(8, FileUtil.getDirFileLength(new File(dest)));
        // An existing target is refused unless overlay is asked for.
        assertFalse(FileUtil.copyDirectory(src.getPath(), dest, false));
        // A source that does not exist gives false even with the last flag set to true.
        assertFalse(FileUtil.copyFile(new File(src, "missing").getPath(), dest + "/x", true));

        assertTrue(FileUtil.deleteDir(dest));
        assertFalse(new File(dest).exists());
        // Deleting an absent file returns false, and reading one returns an empty string rather
        // than throwing.
        assertFalse(FileUtil.deleteFile(new File(dest, "one.txt").getPath()));
        assertEquals("", FileUtil.read4File(new File(dest, "one.txt")));
    }

    @Test
    public void base64RoundTripAndTypes() throws Exception {
        File file = tmp.newFile("pic.png");
        FileUtil.write2FileSpilt(Collections.singletonList("png bytes"), "", file);
        // The Base64 text is decoded into a folder that does not exist yet, and the read-back must
        // match the original.
        String base64 = FileUtil.encodeBase64File(file.getPath());
        File decoded = new File(tmp.getRoot(), "out/pic.png");
        FileUtil.decoderBase64File(base64, decoded.getPath());
        assertEquals("png bytes", FileUtil.read4File(decoded));

        // The extension comes back lower-cased, and a trailing dot gives an empty extension.
        assertEquals("png", FileUtil.getFileExtension("A.PNG"));
        assertEquals("", FileUtil.getFileExtension("noext."));
        // "Jpeg" is lower-cased to "jpeg" and counts as an image, as does "jpg".
        assertTrue(FileUtil.isImg(FileUtil.getFileExtension("x.Jpeg")));
        assertTrue(FileUtil.isImg(FileUtil.getFileExtension("camera.jpg")));
        assertTrue(FileUtil.isAudio("mp3"));
        assertTrue(FileUtil.isVideo("mp4"));
    }

    @Test
    public void savesAStreamWithProgressAndShortensLongNames() throws Exception {
        // 20000 zero bytes, and a 300-character name plus ".bin" makes 304 characters, over the
        // 255 limit checked below.
        byte[] data = new byte[20000];
        final List<Long> progress = new ArrayList<>();
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            name.append('n');
        }
        File target = new File(tmp.getRoot(), "dl/" + name + ".bin");

        FileUtil.savaFile2Local(new ByteArrayInputStream(data), data.length, target,
                (count, length) -> {
                    assertEquals(20000, length);
                    progress.add(count);
                });

        // Maps the requested target to the file actually written, whose name is cut below 255
        // characters and ends in "....bin".
        File saved = FileUtil.isFileNameTooLong(target);
        assertTrue(saved.getName().length() < 255);
        assertTrue(saved.getName().endsWith("....bin"));
        assertEquals(20000, saved.length());
        // Progress starts at 0 and ends at the full 20000, and each call reports the length passed
        // in.
        assertEquals(Long.valueOf(0), progress.get(0));
        assertEquals(Long.valueOf(20000), progress.get(progress.size() - 1));
    }
}

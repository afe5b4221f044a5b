/*
 * Zips a temporary folder and unzips it back, checking that files, a same-named file in a
 * subfolder and an empty nested folder come back intact. It also zips a chosen list of names
 * relative to a base path. Last, it checks that an archive entry whose path climbs out of the
 * target folder is refused and nothing is written.
 */
package z.td.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipsAFolderAndUnzipsItBack() throws Exception {
        File folder = tmp.newFolder("docs");
        FileUtil.write2FileSpilt(Collections.singletonList("first"), "", new File(folder, "a.txt"));
        FileUtil.write2FileSpilt(Collections.singletonList("second"), "", new File(folder, "b.txt"));
        // "2024/a.txt" shares its name with the top-level a.txt, so each must land in its own
        // folder.
        assertTrue(new File(folder, "2024").mkdir());
        FileUtil.write2FileSpilt(Collections.singletonList("q1"), "", new File(folder, "2024/a.txt"));
        // A folder holding no files, which must come back as a directory after unzip.
        assertTrue(new File(folder, "empty/inner").mkdirs());
        File zip = new File(tmp.getRoot(), "docs.zip");
        assertTrue(ZipUtils.ZipFolder(folder.getPath(), zip.getPath()));
        assertTrue(zip.length() > 0);
        // A missing source folder gives false.
        assertFalse(ZipUtils.ZipFolder(new File(folder, "missing").getPath(), zip.getPath() + "2"));

        File out = tmp.newFolder("out");
        assertTrue(ZipUtils.UnZipFolder(zip.getPath(), out.getPath()));
        assertEquals("first", FileUtil.read4File(new File(out, "a.txt")));
        assertEquals("second", FileUtil.read4File(new File(out, "b.txt")));
        assertEquals("q1", FileUtil.read4File(new File(out, "2024/a.txt")));
        assertTrue(new File(out, "empty/inner").isDirectory());

        File list = new File(tmp.getRoot(), "list.zip");
        // The base path ends in "/" and the names are relative to it; a missing name gives false.
        assertTrue(ZipUtils.zipFiles(folder.getPath() + "/", Arrays.asList("b.txt"), list.getPath()));
        assertFalse(ZipUtils.zipFiles(folder.getPath() + "/", Arrays.asList("missing.txt"), list.getPath() + "2"));
        File out2 = tmp.newFolder("out2");
        ZipUtils.UnZipFolder(list.getPath(), out2.getPath());
        // Only b.txt is in the listed archive, so the output folder holds just that file.
        assertEquals(Collections.singletonList("b.txt"), Arrays.asList(out2.list()));
    }

    @Test
    public void refusesEntriesThatLeaveTheTargetFolder() throws Exception {
        File zip = new File(tmp.getRoot(), "evil.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // "../escaped.txt" resolves one level above the target folder, to the temporary root.
            zos.putNextEntry(new ZipEntry("../escaped.txt"));
            zos.write("x".getBytes());
            zos.closeEntry();
        }
        File out = tmp.newFolder("target");
        // The archive is refused, nothing appears beside the target, and the target stays empty.
        assertFalse(ZipUtils.UnZipFolder(zip.getPath(), out.getPath()));
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        assertEquals(0, out.list().length);
    }
}

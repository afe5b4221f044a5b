/*
 * Checks that UriUtils.fromFile turns a file in the app's files directory into a content URI under
 * the z.td.fileprovider authority. It also checks that the content resolver can query that URI
 * back to the file's display name and size.
 */
package z.td.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.td.component.manager.ContextManager;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {

    @Test
    public void givesAContentUriThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextManager.init(app);
        File file = new File(app.getFilesDir(), "shared.txt");
        // "hello" written with an empty separator is 5 bytes, the size the provider must report.
        FileUtil.write2FileSpilt(Collections.singletonList("hello"), "", file);

        // ContextManager is initialised first, since the conversion here runs with no context
        // argument.
        Uri uri = UriUtils.fromFile(file.getPath());
        assertEquals("content", uri.getScheme());
        assertEquals("z.td.fileprovider", uri.getAuthority());
        // The provider maps the uri back to the file.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            // A first row means the provider resolved the URI to the file.
            assertTrue(cursor.moveToFirst());
            assertEquals("shared.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(5, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}

/*
 * Asks the system media scanner to scan one file by its absolute path, with no MIME type and no
 * completion callback. It uses the application context, so `ContextManager` must be initialised
 * first.
 */
package z.td.component.utils;

import android.media.MediaScannerConnection;

import java.io.File;

import z.td.component.manager.ContextManager;

/**
 * 通知媒体库扫描文件(相册可见)
 */
public final class MediaScanner {

    private MediaScanner() {
    }

    public static void scan(File file) {
        MediaScannerConnection.scanFile(ContextManager.getAppContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}

/*
 * Builds a shareable Uri for a file: from API 24 on it is a FileProvider content Uri with
 * authority "<package name>.fileprovider", and on earlier versions a plain file Uri.
 */
package z.td.component.utils;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

import z.td.component.manager.ContextManager;

public class UriUtils {

    /**
     * 通过传入文件获取Uri
     * @param file file
     * @return uri
     */
    public static Uri fromFile(File file){
        Uri uri;
        // FileProvider.getUriForFile throws IllegalArgumentException when no provider with this
        // authority is declared in the manifest or its paths do not cover the file.
        String authority = String.format("%s.fileprovider", ContextManager.getAppContext().getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ContextManager.getAppContext(), authority, file);
        }else{
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    /**
     * 通过传入路径获取Uri
     * @param filePath filePath
     * @return uri
     */
    public static Uri fromFile(String filePath){
        return fromFile(new File(filePath));
    }

}

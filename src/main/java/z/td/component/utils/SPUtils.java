/*
 * Keeps the application context rather than the context passed in, so holding it does not keep an
 * activity alive.
 */
package z.td.component.utils;

import android.content.Context;

/**
 * SharedPreferences 工具, 文件名见 SPFile
 */
public final class SPUtils {

    private static Context mContext;

    private SPUtils() {
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}

/*
 * Provides thin wrappers over `Log` at debug or info level, with a default tag for `$_sys`.
 * `String.valueOf` logs a null message as "null".
 */
package z.td.component.utils;

import android.util.Log;

/**
 * 调试日志, 统一走 android.util.Log
 */
public final class LogUtil {

    private static final String TAG = "TdZ";

    private LogUtil() {
    }

    public static void $_sys(String msg) {
        $_sys(TAG, msg);
    }

    public static void $_sys(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void developerLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}

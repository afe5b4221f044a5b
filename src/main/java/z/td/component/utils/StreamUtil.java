/*
 * Closes any `Closeable` without throwing: null is ignored and an `IOException` is only logged.
 */
package z.td.component.utils;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtil {

    private StreamUtil() {
    }

    /**
     * 安静关闭, 允许 null
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
    }
}

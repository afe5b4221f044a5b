/*
 * Decodes URL-encoded text as UTF-8, and returns the input unchanged when it is null, empty, or
 * cannot be decoded.
 */
package z.td.component.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * URL 解码, 与 TdZ.encodeURL 对应; null 与空串原样返回
     */
    public static String decodeURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            // Both "%20" and "+" become a space, so "a%20b+c" gives "a b c".
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            return url;
        }
    }
}

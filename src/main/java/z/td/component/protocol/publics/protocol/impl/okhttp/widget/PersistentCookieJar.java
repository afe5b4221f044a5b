/*
 * Keeps OkHttp cookies in a PersistentCookieStore and mirrors each received cookie into the
 * WebView CookieManager. On each request it adds the SSO cookie string for matching hosts.
 * Requests read from the store only, never from the CookieManager.
 */
package z.td.component.protocol.publics.protocol.impl.okhttp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.huawei.mjet.utility.Commons;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import z.td.component.manager.ContextManager;

/**
 * 持久化cookie。<br>
 */
public class PersistentCookieJar implements CookieJar {
    private PersistentCookieStore cookieStore;

    /**
     * The company's own hosts, the only ones that get the SSO cookie.
     */
    public static boolean isSsoHost(String host) {
        // Suffix match with the leading dot: "a.corp.example" matches, while "corp.example" itself
        // and a null host do not.
        return host != null && host.endsWith(".corp.example");
    }

    public PersistentCookieJar(Context context) {
        // The application context is taken, so the store does not hold on to a shorter-lived
        // context passed in.
        cookieStore = new PersistentCookieStore(context.getApplicationContext());
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null && !cookies.isEmpty()) {
            // Cookies go to the CookieManager under the full request URL, while the store is keyed
            // by the HttpUrl.
            String urlKey = url.url().toString();
            CookieManager cookieManager = CookieManager.getInstance();
            for (Cookie item : cookies) {
                cookieStore.add(url, item);
                // Cookie.toString gives the Set-Cookie form the CookieManager parses.
                cookieManager.setCookie(urlKey, item.toString());
            }
            //立即异步刷新-。-
            cookieManager.flush();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = cookieStore.get(url);
        // 检查app的cookie是否需要添加？
        String sso_cookie = Commons.getSSOCookie(ContextManager.getAppContext());
        String host = url.host();
        if (isSsoHost(host) && !TextUtils.isEmpty(sso_cookie)) {
            // The SSO string is split on ";" and each piece is parsed against the request URL;
            // pieces Cookie.parse rejects (null) are dropped.
            String[] split = sso_cookie.split(";");
            for (String item : split) {
                Cookie cookie = Cookie.parse(url, item);
                if (cookie != null) {
                    // SSO cookies are appended after the stored ones in the returned list.
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    /**
     * Clears only the persistent store; cookies mirrored into the CookieManager stay.
     */
    public void removeAll() {
        if (null != cookieStore) {
            cookieStore.removeAll();
        }
    }
}

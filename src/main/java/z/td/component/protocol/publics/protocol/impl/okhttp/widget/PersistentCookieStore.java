/*
 * Keeps cookies in memory per host and mirrors each host's cookies to `SharedPreferences` as a
 * string set under the host name. The constructor reloads that file, so a new store starts with
 * the cookies saved earlier. `add`, `get` and `removeAll` are synchronized on the store and share
 * the in-memory map.
 */
package z.td.component.protocol.publics.protocol.impl.okhttp.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie 持久化存储: 按 host 保存在 SharedPreferences 中, 客户端重建后仍然有效
 */
public class PersistentCookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final SharedPreferences cookiePrefs;

    /**
     * host -> (name + domain + path -> cookie)
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        // Every entry in the prefs file is read as a host mapped to a set of cookie strings, as
        // `add` writes them.
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // Each saved cookie is parsed against a URL made from its host. If the host does not
            // form a URL, all of that host's cookies are skipped, but an empty map is still stored
            // for it.
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey() + "/");
            Map<String, Cookie> hostCookies = new HashMap<>();
            for (Object item : (Set<?>) entry.getValue()) {
                Cookie cookie = url == null ? null : Cookie.parse(url, (String) item);
                if (cookie != null) {
                    hostCookies.put(cookieKey(cookie), cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    /**
     * Cookies are filed under the request URL's host, not the cookie's domain attribute.
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        // An expired cookie is the server's way of deleting it.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies.remove(cookieKey(cookie));
        } else {
            hostCookies.put(cookieKey(cookie), cookie);
        }
        // The host's whole current set is rewritten on each add, including after a removal.
        // `apply` writes it asynchronously.
        Set<String> saved = new HashSet<>();
        for (Cookie item : hostCookies.values()) {
            saved.add(item.toString());
        }
        cookiePrefs.edit().putStringSet(url.host(), saved).apply();
    }

    /**
     * @return a new mutable list of the live cookies that match the url
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : hostCookies.values()) {
                if (cookie.expiresAt() >= now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    public synchronized void removeAll() {
        cookies.clear();
        cookiePrefs.edit().clear().apply();
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }
}

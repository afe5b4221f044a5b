/*
 * A CookieJar for OkHttp that keeps response cookies in a PersistentCookieStore. For each request
 * it returns the stored cookies for the URL plus cookies parsed from the string
 * Commons.getSSOCookie gives.
 */
package z.td.component.protocol.publics.protocol.impl.okhttp.widget;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.utility.Commons;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import z.td.component.manager.ContextManager;

public class CookiesManager implements CookieJar {
    private PersistentCookieStore cookieStore;

    public CookiesManager(Context context) {
        // The application context is kept, so the store does not hold on to a shorter-lived
        // context passed in.
        cookieStore = new PersistentCookieStore(context.getApplicationContext());
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                cookieStore.add(url, item);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = cookieStore.get(url);
        //添加sso
        String sso = Commons.getSSOCookie(ContextManager.getAppContext());
        if (!TextUtils.isEmpty(sso)) {
            // Each ';'-separated piece is parsed as its own cookie for this URL. Pieces that
            // Cookie.parse rejects come back null and are skipped. If parsing throws, cookies
            // gathered before the throw are still added.
            String[] ssoParts = sso.split(";");
            List<Cookie> temp = new ArrayList<>();
            try {
                for (String item : ssoParts) {
                    Cookie cookie = Cookie.parse(url, item);
                    if (cookie != null) {
                        temp.add(cookie);
                    }
                }
            } catch (Exception e) {
            }
            cookies.addAll(temp);
        }
        return cookies;
    }
}

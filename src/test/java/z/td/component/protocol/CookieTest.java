/*
 * Checks cookie handling end to end. A cookie set by the server is sent on later requests, is
 * still sent after OkhttpReqManager.refresh builds a new client, and is gone after
 * PersistentCookieJar.removeAll. The second test drives CookiesManager directly. A cookie saved
 * for a host loads back through a new instance, an expired cookie for the same name removes the
 * kept one, and another host gets nothing.
 */
package z.td.component.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import z.td.component.protocol.publics.protocol.impl.okhttp.OkhttpReqManager;
import z.td.component.protocol.publics.protocol.impl.okhttp.widget.CookiesManager;
import z.td.component.protocol.publics.protocol.impl.okhttp.widget.PersistentCookieJar;

@RunWith(RobolectricTestRunner.class)
public class CookieTest extends ProtocolTestBase {

    /**
     * Loads one path through a fresh protocol and waits until its listener sees "after", so the
     * request has reached the server before the caller inspects it.
     */
    private void get(String path) throws Exception {
        Recorder<String> call = new Recorder<>(String.class);
        ProtocolEngine.get().<String>getNetProtocol(app).setReqUrl(url(path)).setListener(call).loadData();
        idleUntil(() -> call.events.contains("after"));
    }

    @Test
    public void keepsServerCookiesAcrossClientsUntilRemoved() throws Exception {
        // Four responses are queued for the four loads; only the first sets a cookie, valid for an
        // hour on every path.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Max-Age=3600; Path=/"));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        get("/login");
        // takeRequest returns requests in arrival order, so this is the login request, sent before
        // any cookie existed.
        assertNull(server.takeRequest().getHeader("Cookie"));
        get("/a");
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"));

        // A new client reads the saved cookies back.
        OkhttpReqManager.getInstance().refresh();
        get("/b");
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"));

        new PersistentCookieJar(app).removeAll();
        // Refreshing again after removal means the request to /c goes through a client built after
        // the stored cookies were cleared.
        OkhttpReqManager.getInstance().refresh();
        get("/c");
        assertNull(server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void cookiesManagerSavesAndLoadsByHost() {
        HttpUrl url = HttpUrl.parse("http://h.test/x");
        CookiesManager manager = new CookiesManager(app);
        manager.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "k=v; Max-Age=60")));
        // A second CookiesManager is used to load, so the cookie is read from what was saved for
        // the application, not from the first instance.
        List<Cookie> cookies = new CookiesManager(app).loadForRequest(url);
        assertEquals(1, cookies.size());
        assertEquals("v", cookies.get(0).value());
        // An expired cookie from the server deletes the kept one.
        manager.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "k=gone; Max-Age=0")));
        assertEquals(0, manager.loadForRequest(url).size());
        // A different host gets no cookies, since saved cookies are looked up by host.
        assertEquals(0, manager.loadForRequest(HttpUrl.parse("http://other.test/")).size());
    }
}

/*
 * Checks how a net protocol retries. With force retry set, a body that fails to parse leads to a
 * cancel and a second load, success clears the flag, and the Rx path retries the same way. A
 * second test installs a converter through a custom WidgetFactory whose cookie check fails until
 * reLogin runs. It then checks that exactly one request reaches the server, carrying the token
 * written after login.
 */
package z.td.component.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import io.reactivex.observers.TestObserver;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import z.td.component.protocol.interfaces.WidgetFactory;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.ProtocolRetryExecutor;
import z.td.component.protocol.publics.widget.DefaultConvert;
import z.td.component.protocol.publics.widget.DefaultRetry;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IReqConvert;

@RunWith(RobolectricTestRunner.class)
public class RetryTest extends ProtocolTestBase {

    @Test
    public void aForcedRetryLoadsAgainAfterAFailedParse() throws Exception {
        server.enqueue(new MockResponse().setBody("not json"));
        server.enqueue(new MockResponse().setBody("{\"name\":\"Cy\"}"));
        Recorder<NetProtocolTest.User> call = new Recorder<>(NetProtocolTest.User.class);
        IProtNetAble<NetProtocolTest.User> prot = ProtocolEngine.get().getNetProtocol(app);
        prot.setReqUrl(url("/retry")).setListener(call);
        // The default engine supplies a DefaultRetry whose executor holds this same protocol; the
        // second load is made on it.
        ICallRetry retry = prot.getCallRetry();
        assertTrue(retry instanceof DefaultRetry);
        assertTrue(retry.getRetryExecutor() instanceof ProtocolRetryExecutor);
        assertEquals(prot, retry.getRetryExecutor().getProtocol());

        // Force retry makes the first body's parse failure lead to a retry rather than an error.
        retry.setForceRetry(true);
        prot.loadData();
        idleUntil(() -> call.results.size() == 1);
        assertEquals("Cy", call.results.get(0).name);
        assertEquals(2, server.getRequestCount());
        // The failed first attempt reports cancel, not error, then after; the retry then runs pre,
        // result, after in full.
        assertEquals(List.of("pre", "cancel", "after", "pre", "result", "after"), call.events);
        // Success resets the retry, so the next failure is reported.
        assertFalse(retry.isForceRetry());
        // With the flag cleared, the bad body adds pre at index 6, the error at 7 and after at 8,
        // giving nine events. The error carries code 0.
        server.enqueue(new MockResponse().setBody("not json"));
        prot.loadData();
        idleUntil(() -> call.events.size() == 9);
        assertEquals("error 0 The data could not be parsed", call.events.get(7));

        // Loaded through Rx, the request keeps its retry.
        server.enqueue(new MockResponse().setBody("not json"));
        server.enqueue(new MockResponse().setBody("{\"name\":\"Rx\"}"));
        retry.setForceRetry(true);
        TestObserver<NetProtocolTest.User> observer = prot.loadDataRx().test();
        // Waits for either outcome, so an Rx error shows up as a failed assertion rather than a
        // timeout.
        idleUntil(() -> observer.valueCount() == 1 || observer.errorCount() == 1);
        observer.assertNoErrors().assertComplete();
        assertEquals("Rx", observer.values().get(0).name);
    }

    @Test
    public void aCallersConverterLogsInBeforeTheRequest() throws Exception {
        // A one-element array so the anonymous converter can change the flag.
        final boolean[] loggedIn = {false};
        final IReqConvert convert = new DefaultConvert() {
            @Override
            public boolean isCookieTimeout(String url) {
                // Reports the cookie as timed out until reLogin has run.
                return !loggedIn[0];
            }

            @Override
            public void reLogin(String url, ICallRetry callRetry) {
                // The flag is set before super.reLogin, so the request that follows already sees
                // the login.
                loggedIn[0] = true;
                super.reLogin(url, callRetry);
            }

            @Override
            public void protReplaceToken(IProtNetAble<?> prot) {
                // The header value records the login state when the token is written: "t-false"
                // before login, "t-true" after.
                prot.addReqHeader("Token", "t-" + loggedIn[0]);
            }
        };
        new ProtocolEngine.Builder().setWidgetFactory(new WidgetFactory() {
            @Override
            public IReqConvert createReqConvert() {
                return convert;
            }

            @Override
            public ICallRetry createCallRetry() {
                return new DefaultRetry();
            }
        }).build();

        // Only one response is queued because the login happens inside the converter, not as a
        // server request.
        server.enqueue(new MockResponse().setBody("welcome"));
        Recorder<String> call = new Recorder<>(String.class);
        ProtocolEngine.get().<String>getNetProtocol(app).setReqUrl(url("/home")).setListener(call).loadData();
        idleUntil(() -> call.results.size() == 1);
        assertTrue(loggedIn[0]);
        assertEquals("welcome", call.results.get(0));
        assertEquals(1, server.getRequestCount());
        // "t-true" shows the token was written after reLogin set the flag.
        assertEquals("t-true", server.takeRequest().getHeader("Token"));
    }
}

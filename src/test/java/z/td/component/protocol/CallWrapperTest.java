/*
 * Checks that ZBaseCallImplWapper passes each callback on to the call it wraps exactly once. It
 * covers a real request to the mock server, a direct error call and a request stopped while
 * pending. Wrapped extends the shared Recorder so that the one-argument error also leaves an
 * event.
 */
package z.td.component.protocol;

import static org.junit.Assert.assertEquals;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImplWapper;
import z.td.component.protocol.publics.protocol.IProtNetAble;

@RunWith(RobolectricTestRunner.class)
public class CallWrapperTest extends ProtocolTestBase {

    /** Counts the deprecated one-argument error too, which the two-argument one forwards to. */
    static class Wrapped extends Recorder<String> {
        Wrapped() {
            super(String.class);
        }

        /**
         * Records the two-argument error through Recorder, then calls the one-argument form, which
         * adds "error1"; a wrapper that also called it itself would show "error1" twice.
         */
        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            onErrorResponse(msg);
        }

        @Override
        public void onErrorResponse(String msg) {
            events.add("error1");
        }
    }

    @Test
    public void tellsTheWrappedCallEachEventOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("hello"));
        Wrapped wrapped = new Wrapped();
        ZBaseCallImplWapper<String> wrapper = new ZBaseCallImplWapper<>(wrapped);
        ProtocolEngine.get().<String>getNetProtocol(app).setReqUrl(url("/w")).setListener(wrapper).loadData();
        idleUntil(() -> wrapped.events.contains("after"));
        // A successful load gives the events in this order and exactly once each.
        assertEquals(List.of("pre", "result", "after"), wrapped.events);
        assertEquals(List.of("hello"), wrapped.results);

        wrapped.events.clear();
        // Calling the wrapper's error entry directly must reach both error forms and then "after".
        wrapper.onErrorResponseZ(7, "broken");
        assertEquals(List.of("error 7 broken", "error1", "after"), wrapped.events);

        // The one-second header delay keeps the request pending, so stopLoad below runs before any
        // response and yields "cancel" instead of "result".
        server.enqueue(new MockResponse().setBody("slow").setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS));
        wrapped.events.clear();
        IProtNetAble<String> prot = ProtocolEngine.get().getNetProtocol(app);
        prot.setReqUrl(url("/w2")).setListener(wrapper).loadData();
        prot.stopLoad();
        // There is no wait here, so "cancel" and "after" must already be recorded when stopLoad
        // returns.
        assertEquals(List.of("pre", "cancel", "after"), wrapped.events);
    }
}

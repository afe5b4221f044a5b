package z.td.component.protocol;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import z.td.component.holder.adapter.cache.ILruReqDataCache;
import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.impl.okhttp.OkhttpReqManager;

/**
 * A local HTTP server on 127.0.0.1 and a fresh client and caches for each protocol test.
 */
public abstract class ProtocolTestBase {

    protected MockWebServer server;
    protected Application app;

    /**
     * Runs before every test. The cache is cleared so a response stored by an earlier test cannot
     * answer this one. A new MockWebServer is created each time because one instance can be
     * started only once.
     */
    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextManager.init(app);
        OkhttpReqManager.getInstance().refresh();
        ILruReqDataCache.get().clear();
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, and url reads the chosen port back from the
        // server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        // Building a new engine with a SimpleWidgetFactory after each test stops a factory
        // installed through the Builder from carrying into the next test. RetryTest's converter
        // test installs its own factory this way.
        new ProtocolEngine.Builder().setWidgetFactory(new SimpleWidgetFactory()).build();
        server.shutdown();
    }

    protected String url(String path) {
        return server.url(path).toString();
    }

    /** Runs the main looper until the condition holds; callbacks reach it through posted work. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. The loop sleeps 5 ms between passes so work on OkHttp's threads has
        // time to post back to the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles first, so callbacks already posted to the main looper run before the condition
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition met on the last
            // pass still passes. Past the deadline the test fails instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** Every network reports itself disconnected. */
    public static void setOffline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile and wifi types are replaced, each with a DISCONNECTED info. TdZTest
        // relies on this to make isNetworkConnected return false.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A caller's callback that writes down what it is told. */
    public static class Recorder<T> extends ZBaseCallImpl<T> {
        /**
         * Lifecycle strings in arrival order: "pre", "result", "error <code> <msg>", "cancel",
         * "after". Copy-on-write lists let callbacks append from any thread while idleUntil reads
         * them.
         */
        public final List<String> events = new CopyOnWriteArrayList<>();
        public final List<T> results = new CopyOnWriteArrayList<>();
        /**
         * Each entry is {progress, contentLength} exactly as passed to the callback.
         */
        public final List<long[]> requestProgress = new CopyOnWriteArrayList<>();
        public final List<long[]> responseProgress = new CopyOnWriteArrayList<>();
        /** Set when a progress call comes off the main thread, which IBaseCall rules out. */
        public volatile boolean progressOffMain;

        public Recorder(Class<T> clz) {
            super(clz);
        }

        public Recorder(Class<T> clz, String expand) {
            super(clz, expand);
        }

        @Override
        public void onRequestPre() {
            super.onRequestPre();
            events.add("pre");
        }

        @Override
        public void onResponseClass(T t) {
            results.add(t);
            events.add("result");
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            events.add("error " + code + " " + msg);
        }

        @Override
        public void onRequestAfter() {
            super.onRequestAfter();
            events.add("after");
        }

        @Override
        public void onRequestCancel() {
            events.add("cancel");
            super.onRequestCancel();
        }

        @Override
        public void onRequestProgress(long progress, long contentLength) {
            // The |= keeps the flag set once any call came from another thread, so later
            // main-thread calls cannot clear it.
            progressOffMain |= Looper.myLooper() != Looper.getMainLooper();
            requestProgress.add(new long[]{progress, contentLength});
        }

        @Override
        public void onResponseProgress(long progress, long contentLength) {
            progressOffMain |= Looper.myLooper() != Looper.getMainLooper();
            responseProgress.add(new long[]{progress, contentLength});
        }
    }
}

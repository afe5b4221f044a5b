/*
 * Checks the union cache protocol, which answers from a memory cache, the network or a SQLite
 * cache. A first load fetches from the network and stores the body in the LRU cache and the
 * database, keyed by the hash of the url without its userKey parameter. A plain load then answers
 * from memory without a request, and a forced load goes to the network and updates the stored
 * body. Offline with memory cleared, the database answers, and a url with nothing stored fails
 * with code -100002. The second test checks that getWappedProt finds the inner protocol of the
 * asked class through nested wrappers.
 */
package z.td.component.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;

import z.td.component.holder.adapter.cache.ILruReqDataCache;
import z.td.component.protocol.publics.protocol.IProtLocalCacheAble;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.protocol.publics.protocol.impl.ZLocalCacheProt;
import z.td.component.protocol.publics.protocol.impl.okhttp.widget.ZOkhttpReq;
import z.td.component.utils.TdZ;
import z.td.zpublic.db.DbEngine;

@RunWith(RobolectricTestRunner.class)
public class LocalCacheProtTest extends ProtocolTestBase {

    /**
     * force chooses loadDataForce, which the test below shows skips the caches, over loadData.
     */
    private Recorder<String> load(IProtLocalCacheAble<String> prot, boolean force) throws Exception {
        Recorder<String> call = new Recorder<>(String.class);
        prot.setListener(call);
        if (force) {
            prot.loadDataForce();
        } else {
            prot.loadData();
        }
        // The wait ends on either "after" or any error event, so the same helper serves the
        // failing load at the end of the test.
        idleUntil(() -> call.events.contains("after") || call.events.stream().anyMatch(e -> e.startsWith("error")));
        return call;
    }

    /** Waits for the cache writes, which run on the library's executor, to finish. */
    private static void cacheWritten() throws Exception {
        ThreadPoolExecutor executor = TdZ.getExecutor();
        // Equal counts mean no submitted task is still queued or running, so the cache writes are
        // finished before the assertions read them.
        idleUntil(() -> executor.getTaskCount() == executor.getCompletedTaskCount());
    }

    @Test
    public void answersFromMemoryThenNetworkThenTheDatabaseOffline() throws Exception {
        server.enqueue(new MockResponse().setBody("first"));
        server.enqueue(new MockResponse().setBody("second"));
        IProtLocalCacheAble<String> prot = ProtocolEngine.get().getUnionCacheNetProtocol(app);
        prot.setReqUrl(url("/news?id=1&userKey=abc"));

        assertEquals(List.of("first"), load(prot, false).results);
        // The network result is written to the memory cache and to SQLite under the url without its user key.
        int key = url("/news?id=1").hashCode();
        cacheWritten();
        assertEquals("first", new String(ILruReqDataCache.get().get(key).cacheContent));
        assertEquals("first", new String(DbEngine.getCacheDb(app).getData(key).cacheContent));

        assertEquals(List.of("first"), load(prot, false).results);
        // The second plain load returned the cached "first" while the server still saw only one
        // request.
        assertEquals(1, server.getRequestCount());
        // A forced load ignores the caches and takes the next queued response.
        assertEquals(List.of("second"), load(prot, true).results);
        assertEquals(2, server.getRequestCount());

        cacheWritten();
        assertEquals("second", new String(DbEngine.getCacheDb(app).getData(key).cacheContent));
        // With memory cleared and the network off, the next answer can only come from the
        // database, which holds "second".
        ILruReqDataCache.get().clear();
        setOffline(app);
        assertEquals(List.of("second"), load(prot, false).results);
        assertEquals(2, server.getRequestCount());

        // This protocol is still offline and nothing is stored for "/never", so the forced load
        // ends with the no-local-data error between "pre" and "after".
        IProtLocalCacheAble<String> unknown = ProtocolEngine.get().getUnionCacheNetProtocol(app);
        unknown.setReqUrl(url("/never"));
        assertEquals(List.of("pre", "error -100002 No local data", "after"), load(unknown, true).events);

        IProtLocalCacheAble<String> rx = ProtocolEngine.get().getUnionCacheNetProtocol(app);
        // The Rx load uses the same url as the earlier loads, so it shares their key and emits
        // "second" once, then completes.
        rx.setReqUrl(url("/news?id=1")).setListener(new Recorder<>(String.class));
        TestObserver<String> observer = rx.loadDataRx().test();
        idleUntil(() -> observer.valueCount() == 1);
        observer.assertNoErrors().assertComplete().assertValue("second");
    }

    @Test
    public void givesTheWrappedProtocolOfTheAskedClass() {
        IProtLocalCacheAble<String> cache = ProtocolEngine.get().getUnionCacheNetProtocol(app);
        // Asking the cache protocol for ZOkhttpReq returns the network request it wraps.
        assertTrue(cache.getWappedProt(ZOkhttpReq.class) instanceof ZOkhttpReq);

        IProtPageAble<String> page = ProtocolEngine.get().getUnionPageCacheNetProtocol(app);
        ZLocalCacheProt<?> cacheProt = page.getWappedProt(ZLocalCacheProt.class);
        ZOkhttpReq<?> req = page.getWappedProt(ZOkhttpReq.class);
        // The page cache protocol wraps a cache protocol that wraps the request, and asking either
        // level for ZOkhttpReq gives the same instance.
        assertSame(cacheProt.getWappedProt(ZOkhttpReq.class), req);
    }
}

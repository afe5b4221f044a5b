/*
 * Tests the in-memory caches: a keyed simple cache, a size-bounded LRU cache, and the request-data
 * caches that expire entries by age or hold soft references. It also covers the pooled view cache,
 * which lends a free view for a type and takes it back through releaseView. The request-data and
 * view caches are shared instances from get(), so entries put here stay for later code unless
 * removed.
 */
package z.td.component.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import java.lang.ref.SoftReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.td.component.holder.adapter.cache.ILruCache;
import z.td.component.holder.adapter.cache.ILruReqDataCache;
import z.td.component.holder.adapter.cache.ILruReqDataCacheSoftReference;
import z.td.component.holder.adapter.cache.ILruViewCache;
import z.td.component.holder.adapter.cache.ISimpleCache;
import z.td.zpublic.bean.LocalCacheBean;

@RunWith(RobolectricTestRunner.class)
public class CachesTest {

    @Test
    public void cachesKeepEvictAndExpire() {
        ISimpleCache<String> simple = new ISimpleCache<>();
        simple.put(3, "c");
        // A second put under the same key replaces the first value.
        simple.put(3, "d");
        assertEquals("d", simple.get(3));
        simple.remove(3);
        assertNull(simple.get(3));

        ILruCache<Integer, String> lru = new ILruCache<>(2);
        lru.put(1, "a");
        lru.put(2, "b");
        // Reading key 1 makes it the most recent, so adding key 3 to this two-entry cache evicts
        // key 2.
        lru.get(1);
        lru.put(3, "c");
        assertNull(lru.get(2));
        assertEquals("a", lru.get(1));

        // Request data lives 45 minutes.
        ILruReqDataCache data = ILruReqDataCache.get();
        LocalCacheBean bean = new LocalCacheBean("body".getBytes());
        data.put(7, bean);
        assertSame(bean, data.get(7));
        // Moving the creation time back 44 minutes keeps the entry inside its 45-minute life.
        bean.createTime -= 44 * 60 * 1000;
        assertSame(bean, data.get(7));
        // Now 46 minutes old, so get returns null, and the second get shows the entry stays
        // absent.
        bean.createTime -= 2 * 60 * 1000;
        assertNull(data.get(7));
        assertNull(data.get(7));

        ILruReqDataCacheSoftReference.get().put(1, new SoftReference<>("soft"));
        assertEquals("soft", ILruReqDataCacheSoftReference.get().get(1).get());
        // clear empties the shared instance, so no other test sees this entry.
        ILruReqDataCacheSoftReference.get().clear();
        assertNull(ILruReqDataCacheSoftReference.get().get(1));
    }

    @Test
    public void viewCacheLendsEachPooledViewOnce() {
        ILruViewCache views = ILruViewCache.get();
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        View c = new View(RuntimeEnvironment.getApplication());
        views.put("row", 2, a);
        views.put("row", 2, b);
        views.put("row", 2, c);
        // Three views were put for the same type and none was released, so get has no free view to
        // lend.
        assertNull(views.get("row"));
        views.releaseView("row", b);
        // A released view is lent once; asking again gives null until it is released again.
        assertSame(b, views.get("row"));
        assertNull(views.get("row"));
        views.releaseView("row", a);
        views.releaseView("row", c);
        // With a and c both released, a is lent first.
        assertSame(a, views.get("row"));
        assertNull(views.get("other"));
    }
}

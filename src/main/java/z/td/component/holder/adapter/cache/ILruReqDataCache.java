/*
 * Stores LocalCacheBean objects under integer keys in an LRU cache of 23 entries and expires them
 * by age. put stamps each bean with its key and a creation time. get stamps the read time and
 * throws away beans older than max_cache_time. A shared instance is available through get(), while
 * the public constructor still allows separate caches.
 */
package z.td.component.holder.adapter.cache;

import z.td.component.utils.TdZ;
import z.td.zpublic.bean.LocalCacheBean;

public class ILruReqDataCache implements ICache<Integer, LocalCacheBean> {

    private static volatile ILruReqDataCache iLruReqDataCache;

    private ICache<Integer, LocalCacheBean> cache;

    /**
     * 45 * 60 * 1000 = 2,700,000, compared against differences of TdZ.getCurrentTime() values.
     */
    private static final long max_cache_time = 45 * 60 * 1000;

    public ILruReqDataCache() {
        cache = new ILruCache<Integer, LocalCacheBean>();
    }

    public static ILruReqDataCache get() {
        // Double-checked creation on a volatile field.
        if (iLruReqDataCache == null) {
            synchronized (ILruReqDataCache.class) {
                if (iLruReqDataCache == null) {
                    iLruReqDataCache = new ILruReqDataCache();
                }
            }
        }
        return iLruReqDataCache;
    }

    @Override
    public void put(Integer integer, LocalCacheBean t) {
        // Mutates the caller's bean, so t must not be null; putting the same bean again resets its
        // age.
        t.uuid = integer;
        t.createTime = TdZ.getCurrentTime();
        cache.put(integer, t);
    }

    @Override
    public void remove(Integer integer) {
        cache.remove(integer);
    }

    @Override
    public LocalCacheBean get(Integer integer) {
        LocalCacheBean bean = cache.get(integer);
        if (bean != null) {
            // Age counts from createTime, not from this last-use stamp, so frequent reads do not
            // extend a bean's life.
            bean.latelyUseTime = TdZ.getCurrentTime();
            // Example: createTime 1,000,000 read at 3,700,001 gives 2,700,001 > 2,700,000, so the
            // bean is removed and null is returned; read at exactly 3,700,000 it is kept.
            if ((bean.latelyUseTime - bean.createTime) > max_cache_time) {
                cache.remove(integer);
                bean = null;
            }
        }
        return bean;
    }

    @Override
    public void clear() {
        cache.clear();
    }
}

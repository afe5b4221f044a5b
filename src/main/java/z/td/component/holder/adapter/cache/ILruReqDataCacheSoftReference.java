/*
 * Caches strings wrapped in SoftReference under integer keys, in a 23-entry LRU cache. The garbage
 * collector may clear a wrapped string under memory pressure. A non-null result from get can
 * therefore still return null from SoftReference.get(), and callers must check both. get() hands
 * out one shared instance, created on first use.
 */
package z.td.component.holder.adapter.cache;

import java.lang.ref.SoftReference;

public class ILruReqDataCacheSoftReference implements ICache<Integer, SoftReference<String>> {

    private static ILruReqDataCacheSoftReference iLruReqDataCache;

    private ICache<Integer, SoftReference<String>> cache;

    public ILruReqDataCacheSoftReference() {
        cache = new ILruCache<Integer, SoftReference<String>>();
    }

    public static ILruReqDataCacheSoftReference get() {
        // The shared instance is created on the first call to get().
        if (iLruReqDataCache == null) {
            iLruReqDataCache = new ILruReqDataCacheSoftReference();
        }
        return iLruReqDataCache;
    }

    @Override
    public void put(Integer integer, SoftReference<String> t) {
        cache.put(integer, t);
    }

    @Override
    public void remove(Integer integer) {
        cache.remove(integer);
    }

    @Override
    public SoftReference<String> get(Integer integer) {
        // The LRU lookup also refreshes the entry's recency.
        return cache.get(integer);
    }

    @Override
    public void clear() {
        cache.clear();
    }


}

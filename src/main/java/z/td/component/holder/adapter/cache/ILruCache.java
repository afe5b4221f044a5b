/*
 * Adapts the support LruCache to ICache so callers can swap it with other ICache implementations.
 * LruCache evicts the least recently used entry once the entry count passes its capacity.
 */
package z.td.component.holder.adapter.cache;

import android.support.v4.util.LruCache;

public class ILruCache<K, V> implements ICache<K, V> {

	private LruCache<Object, V> lruCache;

	public ILruCache() {
		// With the default entry size of 1, the capacity is 23 entries.
		lruCache = new LruCache<Object, V>(23);
	}
	
	public ILruCache(int count) {
		lruCache = new LruCache<Object, V>(count);
	}

	@Override
	public void put(K key, V t) {
		// LruCache rejects a null key or value with a NullPointerException.
		lruCache.put(key, t);
	}

	@Override
	public void remove(K k) {
		lruCache.remove(k);
	}

	@Override
	public void clear() {
		// evictAll removes every entry.
		lruCache.evictAll();
	}

	@Override
	public V get(Object  k) {
		// A hit also marks the entry as most recently used, which delays its eviction.
		return lruCache.get(k);
	}


}

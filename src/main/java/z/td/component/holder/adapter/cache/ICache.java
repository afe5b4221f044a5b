/*
 * Small key-value contract shared by the position caches and the request-data caches.
 */
package z.td.component.holder.adapter.cache;

public interface ICache<K, V> {
	public void put(K key, V t);

	public void remove(K k);

	public void clear();

	public V get(K k);
	
}

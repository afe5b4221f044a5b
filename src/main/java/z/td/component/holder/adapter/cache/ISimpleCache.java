/*
 * Position-keyed cache backed by a SparseArray, used by the pager adapters to map page index to
 * page object.
 */
package z.td.component.holder.adapter.cache;

import android.util.SparseArray;

public class ISimpleCache<V> implements ICache<Integer, V> {

	private SparseArray<V> sa;

	public ISimpleCache() {
		sa = new SparseArray<V>();
	}

	@Override
	public void put(Integer position, V t) {
		// An existing value at the same position is replaced; a null Integer key fails when it is
		// unboxed.
		sa.put(position, t);
	}

	@Override
	public void remove(Integer k) {
		sa.delete(k);
	}

	@Override
	public V get(Integer k) {
		// Returns null for a position that was never stored or was removed.
		return sa.get(k);
	}

	@Override
	public void clear() {
		sa.clear();
	}

}

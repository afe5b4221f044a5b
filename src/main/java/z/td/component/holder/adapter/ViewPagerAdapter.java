/*
 * Shows plain views in a ViewPager, one BaseHolder per page. instantiateItem asks the adapter for
 * a holder, caches it under its position, adds its root view to the container and returns that
 * view as the page key. isViewFromObject then only needs an identity check. destroyItem finds the
 * holder again through the cache to remove its view, so it depends on instantiateItem having run
 * earlier for the same position.
 */
package z.td.component.holder.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import z.td.component.holder.adapter.cache.ICache;
import z.td.component.holder.adapter.cache.ISimpleCache;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;

public class ViewPagerAdapter extends PagerAdapter {

	protected IAdapter<BaseHolder> adapter;

	private ICache<Integer, BaseHolder> cache;

	public ViewPagerAdapter(IAdapter<BaseHolder> adapter) {
		this.adapter = adapter;
		cache = new ISimpleCache<BaseHolder>();
	}

	@Override
	public int getCount() {

		return adapter.getSize();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// The key returned by instantiateItem is the root view itself, so reference equality is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		// Looks up the holder cached by instantiateItem rather than using object, then forgets the
		// position.
		container.removeView(cache.get(position).getRootView());
		cache.remove(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BaseHolder baseHolder = adapter.getItem(position);
		// The holder is cached before its view is built, so getCaChe callers can reach every page
		// that currently exists.
		cache.put(position, baseHolder);
		View rootView = baseHolder.getRootView();
		container.addView(rootView);
		// The holder learns its page position only after its root view is attached.
		baseHolder.setCurrentPosition(position);
		return rootView;
	}

	public ICache<Integer, BaseHolder> getCaChe() {

		return cache;
	}
	
	public CharSequence getPageTitle(int position) {
		return adapter.getPageTitle(position);
	}
}

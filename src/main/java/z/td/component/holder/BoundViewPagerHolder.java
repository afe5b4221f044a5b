/*
 * Holder whose view is inflated from a layout holding a BoundViewPager. setAdapter wraps an
 * IAdapter in a ViewPagerAdapter and installs it on that pager. The wrapper's holder cache is then
 * exposed. The pager setters dereference mViewPager, so initView must have run before them.
 */
package z.td.component.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import z.td.R;
import z.td.component.holder.adapter.ViewPagerAdapter;
import z.td.component.holder.adapter.cache.ICache;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.view.BoundViewPager;

public class BoundViewPagerHolder extends BoxBaseHolder {
	private BoundViewPager mViewPager;
	private ViewPagerAdapter pAdapter;
	public BoundViewPagerHolder(Context context) {
		super(context);
	}

	@Override
	protected View initView() {
		View view = View.inflate(mContext, R.layout.my_main_boundviewpager, null);
		mViewPager = (BoundViewPager) view.findViewById(R.id.pager);
		return view;
	}
	@SuppressWarnings("unchecked")
	public void setAdapter(IAdapter<BaseHolder> adapter){
		// A new wrapper is built on each call, replacing the previous one and its cache.
		pAdapter = new ViewPagerAdapter(adapter);
		mViewPager.setAdapter(pAdapter);
	}
	public ICache<Integer, BaseHolder> getHolderCache(){
		// Returns null until setAdapter has been called.
		return pAdapter != null ? pAdapter.getCaChe() : null;
	}
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mViewPager.setOnPageChangeListener(listener);
	}
	public BoundViewPager getViewPager() {
		return mViewPager;
	}
	public ViewPagerAdapter getViewAdapter() {
		return pAdapter;
	}
}

/*
 * Wraps a plain ViewPager inflated from a layout. setAdapter wraps an IAdapter in a
 * ViewPagerAdapter and installs it, and the holder cache is read from that adapter. Page listeners
 * go straight to the pager.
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

public class ViewPagerHolder extends BoxBaseHolder {

    private ViewPager mViewPager;
    private ViewPagerAdapter pAdapter;

    public ViewPagerHolder(Context context) {
        super(context);
    }

    @Override protected View initView() {
        View rootLayout = inflate(R.layout.my_main_viewpager);
        mViewPager = (ViewPager) rootLayout.findViewById(R.id.pager);
        return rootLayout;
    }

    public void setAdapter(IAdapter<BaseHolder> adapter){
        // Each call builds a fresh ViewPagerAdapter, so getHolderCache and getViewAdapter then
        // refer to the newest one.
        pAdapter = new ViewPagerAdapter(adapter);
        mViewPager.setAdapter(pAdapter);
    }

    public ICache<Integer, BaseHolder> getHolderCache(){
        // Returns null until setAdapter has been called.
        return pAdapter !=null?pAdapter.getCaChe():null;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // ViewPager keeps a single listener through this setter, so a later call replaces the
        // earlier one.
        mViewPager.setOnPageChangeListener(onPageChangeListener);
    }

    public ViewPager getViewPager(){
        return mViewPager;
    }

    public ViewPagerAdapter getViewAdapter(){
        return pAdapter;
    }

}

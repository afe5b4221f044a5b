/*
 * Inflates a fixed layout, keeps its ViewPager, and installs a FragmentViewPagerAdapter built from
 * the caller's IAdapter. The adapter is kept so its fragment cache can be read later; page-change
 * listeners are passed straight to the pager.
 */
package z.td.component.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import z.td.R;
import z.td.component.holder.adapter.FragmentViewPagerAdapter;
import z.td.component.holder.adapter.cache.ICache;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BoxBaseHolder;

/**
 * Holds a ViewPager from a fixed layout and a Fragment adapter that caches its fragments.
 */
public class FragmentViewPagerHolder extends BoxBaseHolder {

    private ViewPager mViewPager;
    /**
     * Null until setFragmentAdapter runs; each call replaces it and the pager's adapter.
     */
    private FragmentViewPagerAdapter fpAdapter;

    public FragmentViewPagerHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = inflate(R.layout.my_main_viewpager);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    public <H extends Fragment> void setFragmentAdapter(FragmentManager fm, IAdapter<Fragment> adapter) {
        fpAdapter = new FragmentViewPagerAdapter(fm, adapter);
        mViewPager.setAdapter(fpAdapter);
    }

    public ICache<Integer, Fragment> getFragmentCache() {
        // null before setFragmentAdapter has been called.
        return fpAdapter != null ? fpAdapter.getCache() : null;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Replaces the pager's single set listener, whereas addOnPageChangeListener adds one more
        // alongside any others.
        mViewPager.setOnPageChangeListener(listener);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public FragmentViewPagerAdapter getViewAdapter() {
        return fpAdapter;
    }
}

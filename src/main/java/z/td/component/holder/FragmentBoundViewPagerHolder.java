/*
 * Holds a BoundViewPager taken from a fixed layout and the Fragment adapter currently set on it. A
 * setFragmentAdapter call builds a new adapter from the FragmentManager and the caller's IAdapter
 * and installs it, replacing any earlier one. getFragmentCache reaches the fragment cache only
 * when the installed adapter is a FragmentViewPagerAdapter.
 */
package z.td.component.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import z.td.R;
import z.td.component.holder.adapter.FragmentViewPagerAdapter;
import z.td.component.holder.adapter.FragmentViewPagerDrawableAdatper;
import z.td.component.holder.adapter.cache.ICache;
import z.td.component.holder.adapter.interfaces.HeadIAdapter;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.view.BoundViewPager;

public class FragmentBoundViewPagerHolder extends BoxBaseHolder {

    private BoundViewPager mViewPager;
    /**
     * Null until a setFragmentAdapter call; the last call wins.
     */
    private FragmentStatePagerAdapter fpAdapter;

    public FragmentBoundViewPagerHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = inflate(R.layout.my_main_boundviewpager);
        // The layout must contain a BoundViewPager with id pager, or the cast fails.
        mViewPager = (BoundViewPager) view.findViewById(R.id.pager);
        return view;
    }

    /**
     * The type parameter H is never used.
     */
    public <H extends Fragment> void setFragmentAdapter(FragmentManager fm, IAdapter<Fragment> adapter) {
        fpAdapter = new FragmentViewPagerAdapter(fm, adapter);
        mViewPager.setAdapter(fpAdapter);
    }

    public <H extends Fragment> void setFragmentAdapter(FragmentManager fm, IAdapter<Fragment> adapter, int type) {
        // Type 1 selects the drawable adapter and needs the adapter to be a HeadIAdapter, else the
        // cast throws ClassCastException; every other type gets the plain
        // FragmentViewPagerAdapter.
        if (type != 1) {
            fpAdapter = new FragmentViewPagerAdapter(fm, adapter);
        } else {
            fpAdapter = new FragmentViewPagerDrawableAdatper(fm, (HeadIAdapter) adapter);
        }
        mViewPager.setAdapter(fpAdapter);
    }

    /**
     * 获取ViewPager的Fragment缓存<br>
     * 如果ViewPager使用的不是Fargment类型adapter， 则可能返回null
     *
     * @return
     */
    public ICache<Integer, Fragment> getFragmentCache() {
        // Returns null before any adapter is set and whenever the installed adapter is not a
        // FragmentViewPagerAdapter.
        return (fpAdapter != null && fpAdapter instanceof FragmentViewPagerAdapter)
                ? ((FragmentViewPagerAdapter) fpAdapter).getCache() : null;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.setOnPageChangeListener(listener);
    }

    public BoundViewPager getViewPager() {
        return mViewPager;
    }

    public FragmentStatePagerAdapter getViewAdapter() {
        return fpAdapter;
    }
}

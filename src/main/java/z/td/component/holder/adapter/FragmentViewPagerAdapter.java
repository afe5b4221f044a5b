/*
 * Shows fragments in a ViewPager using FragmentStatePagerAdapter, which discards a fragment's
 * state-managed instance once its page leaves the kept range. The injected IAdapter supplies each
 * fragment, the page count and page titles. When caching is on, getItem records each fragment it
 * hands out under its position, and destroyItem drops that entry again. The cache therefore tracks
 * only the pages that currently exist.
 */
package z.td.component.holder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import z.td.component.holder.adapter.cache.ICache;
import z.td.component.holder.adapter.cache.ISimpleCache;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.utils.TdZ;

public class FragmentViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Source of fragments, page count and titles; every override forwards to it.
     */
    protected IAdapter<Fragment> adapter;

    /**
     * Maps position to the fragment last returned by getItem; stays null with the three-argument
     * constructor, and every cache step is then skipped.
     */
    private ICache<Integer, Fragment> cache;

    public FragmentViewPagerAdapter(FragmentManager fm, IAdapter<Fragment> adapter) {
        super(fm);
        this.adapter = adapter;
        cache = new ISimpleCache<Fragment>();
    }

    /**
     * The int argument's value is never read; passing any number selects the no-cache mode.
     */
    public FragmentViewPagerAdapter(FragmentManager fm, IAdapter<Fragment> adapter, int nocache) {
        super(fm);
        this.adapter = adapter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base class removes the fragment first, so the view cleanup below and the cache
        // removal happen after the page is gone.
        super.destroyItem(container, position, object);
        try {
            // 当destroyItem(ViewGroup container, int position, Object object) 传入的 object
            // 强转为 fragment 出现问题时，这些系列动作就不要继续下去了，因为 object 并非 fragment
            // 只有 object = fragment 时，才允许进行下一个之后的动作
            Fragment fragment = (Fragment) object;
            if (null != fragment && null != fragment.getView()) {
                // Expects the fragment's root view to be a ViewGroup; a ClassCastException, like a
                // non-Fragment object, lands in the empty catch and only skips the cleanup.
                View firstChild = ((ViewGroup) fragment.getView()).getChildAt(0);
                TdZ.removeAllParent(firstChild);
            }
        } catch (Exception e) {

        }
        // The cache entry is dropped even when the cast above failed, so the cache never outlives
        // the page.
        if (cache != null) {
            cache.remove(position);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The pager base class calls this only when it needs a new fragment for a position, so the
        // cache holds the newest instance.
        Fragment fragment = adapter.getItem(position);
        if (cache != null) {
            cache.put(position,fragment);
        }
        return fragment;
    }

    public ICache<Integer, Fragment> getCache() {
        return cache;
    }

    @Override
    public int getCount() {
        return adapter.getSize();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(position);
    }
}

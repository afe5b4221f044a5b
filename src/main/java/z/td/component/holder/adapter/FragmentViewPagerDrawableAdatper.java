/*
 * Works like FragmentViewPagerAdapter, backed by a HeadIAdapter that can also style a page's title
 * image. Fragments, count and titles come from the adapter. A position-to-fragment cache is filled
 * in getItem and emptied in destroyItem. The one-argument constructor sets neither the adapter nor
 * the cache, so it can only serve a subclass that assigns the protected adapter before the pager
 * queries it.
 */
package z.td.component.holder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import z.td.component.holder.adapter.cache.ICache;
import z.td.component.holder.adapter.cache.ISimpleCache;
import z.td.component.holder.adapter.interfaces.HeadIAdapter;
import z.td.component.utils.TdZ;

public class FragmentViewPagerDrawableAdatper extends FragmentStatePagerAdapter {

    /**
     * Supplies fragments, size, titles and the title image for each page.
     */
    protected HeadIAdapter<Fragment> adapter;

    /**
     * Null when the one-argument constructor is used; every cache step then does nothing.
     */
    private ICache<Integer, Fragment> cache;

    public FragmentViewPagerDrawableAdatper(FragmentManager fm) {
        super(fm);
    }
    
    public FragmentViewPagerDrawableAdatper(FragmentManager fm, HeadIAdapter<Fragment> adapter) {
        super(fm);
        this.adapter = adapter;
        cache = new ISimpleCache<Fragment>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base class detaches the fragment first; the cleanup and the cache removal follow it.
        super.destroyItem(container, position, object);
        try {
            // 当destroyItem(ViewGroup container, int position, Object object) 传入的 object
            // 强转为 fragment 出现问题时，这些系列动作就不要继续下去了，因为 object 并非 fragment
            // 只有 object = fragment 时，才允许进行下一个之后的动作
            Fragment fragment = (Fragment) object;
            if (null != fragment && null != fragment.getView()) {
                // A non-Fragment object or a non-ViewGroup root throws, and the empty catch just
                // skips the cleanup.
                View firstChild = ((ViewGroup) fragment.getView()).getChildAt(0);
                TdZ.removeAllParent(firstChild);
            }
        } catch (Exception e) {

        }
        // Runs whether or not the cleanup succeeded, keeping the cache in step with the live
        // pages.
        if (cache != null) {
            cache.remove(position);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Called by the pager only when it must create the fragment for this position, so the
        // cached entry is the current one.
        Fragment fragment = adapter.getItem(position);
        if (cache != null) {
            cache.put(position,fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return adapter.getSize();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(position);
    }
    /**
     * Returns nothing: the adapter itself sets up the given ImageView for this position, using the
     * selected flag.
     */
    public void getPageTitleDrawableId(int position,ImageView iv , boolean isSelected) {
        adapter.getPageTitleDrawableId(position,iv,isSelected);
    }
}

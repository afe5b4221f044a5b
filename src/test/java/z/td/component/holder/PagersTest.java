/*
 * Tests the pager holders under Robolectric. View pagers show pages from an IAdapter of holders
 * and keep only nearby pages in their holder cache, and the wrapping pager takes its tallest
 * page's height. The bounded pager reports a drag past either end through its sliding listener.
 * Fragment pagers keep their added fragments in a cache and drive a tab strip whose icons follow
 * the selected page. setUp makes a fresh activity for ContextManager, and show stacks views in a
 * column and idles the main looper before any assertion reads sizes.
 */
package z.td.component.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z.td.R;
import z.td.component.base.BaseActivityTest;
import z.td.component.holder.adapter.interfaces.HeadIAdapter;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.ContextManager;
import z.td.component.view.BoundViewPager;
import z.td.component.view.CustomPagerSlidingTabScrip;

@RunWith(RobolectricTestRunner.class)
public class PagersTest {

    private FragmentActivity activity;

    /**
     * Public and static so the fragment manager can create it; it shows its "text" argument, or
     * "page" when it has no arguments.
     */
    public static class TextFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle state) {
            TextView view = new TextView(getActivity());
            view.setText(getArguments() == null ? "page" : getArguments().getString("text"));
            return view;
        }
    }

    /** Pages of rows of the given heights. */
    static IAdapter<BaseHolder> pages(FragmentActivity activity, int... minHeights) {
        // Each height becomes a TextRow labelled pageN with that minimum height, and page titles
        // are TabN; for example heights 50 and 120 give page0 at 50 and page1 at 120.
        List<BaseHolder> holders = new ArrayList<>();
        for (int i = 0; i < minHeights.length; i++) {
            TextRow row = new TextRow(activity);
            row.setData("page" + i);
            ((TextView) row.getRootView()).setMinHeight(minHeights[i]);
            holders.add(row);
        }
        return new IAdapter<BaseHolder>() {
            @Override
            public int getSize() {
                return holders.size();
            }

            @Override
            public BaseHolder getItem(int position) {
                return holders.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Tab" + position;
            }
        };
    }

    /**
     * Two pages, with a new TextFragment on each request. Every icon call is recorded as the
     * position plus "+" when selected or "-" when not, for example "1-".
     */
    static class Fragments implements HeadIAdapter<Fragment> {
        final List<String> icons = new ArrayList<>();

        @Override
        public int getSize() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return new TextFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "F" + position;
        }

        @Override
        public void getPageTitleDrawableId(int position, ImageView imageView, boolean isSelect) {
            imageView.setImageResource(isSelect ? R.drawable.operation_success : R.drawable.loading_default);
            icons.add(position + (isSelect ? "+" : "-"));
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        ContextManager.init(activity);
    }

    /**
     * Children get full width and wrap-content height, so a view's own layout params decide its
     * height.
     */
    private void show(View... views) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        for (View view : views) {
            column.addView(view, new LinearLayout.LayoutParams(-1, -2));
        }
        activity.setContentView(column);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void holderPagersShowTheirPages() {
        ViewPagerHolder plain = new ViewPagerHolder(activity);
        WrapContentHeightViewPagerHolder wrap = new WrapContentHeightViewPagerHolder(activity);
        View plainRoot = plain.getRootView();
        View wrapRoot = wrap.getRootView();
        plain.setAdapter(pages(activity, 10, 10, 10));
        wrap.setAdapter(pages(activity, 50, 120));
        // The plain pager gets a fixed 200 height, while the wrapping one keeps wrap content and
        // takes its height from its pages.
        plainRoot.setLayoutParams(new LinearLayout.LayoutParams(-1, 200));
        show(plainRoot, wrapRoot);

        assertEquals("page0", TextRow.text(plain.getHolderCache().get(0).getRootView()));
        plain.getViewPager().setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("page2", TextRow.text(plain.getHolderCache().get(2).getRootView()));
        // Page 0 is two pages from the current one, and its holder is no longer in the cache.
        assertNull(plain.getHolderCache().get(0));
        assertEquals("Tab1", plain.getViewAdapter().getPageTitle(1));
        // The wrapping pager is as tall as its tallest page.
        assertEquals(120, wrapRoot.findViewById(R.id.pager).getHeight());
    }

    @Test
    public void boundPagerTellsWhenPulledPastTheEnds() {
        BoundViewPagerHolder bound = new BoundViewPagerHolder(activity);
        View root = bound.getRootView();
        bound.setAdapter(pages(activity, 10, 10));
        root.setLayoutParams(new LinearLayout.LayoutParams(-1, 300));
        show(root);
        BoundViewPager pager = bound.getViewPager();
        // Turns on edge reporting, and the listener records the index reported for each drag past
        // an end.
        pager.isNeedBound(true);
        List<Integer> slides = new ArrayList<>();
        pager.setOnSlidingListener(slides::add);

        BaseActivityTest.drag(pager, 10, 400);
        assertEquals(List.of(0), slides);
        // A drag from 10 to 40 is too short to count, so nothing new is reported.
        BaseActivityTest.drag(pager, 10, 40);
        assertEquals(List.of(0), slides);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // On the last page the opposite drag reports index 1.
        BaseActivityTest.drag(pager, 400, 10);
        assertEquals(List.of(0, 1), slides);
        pager.setAdapter(null); // detached on teardown
        BaseActivityTest.drag(pager, 400, 10);
        // With no adapter the same drag reports nothing.
        assertEquals(List.of(0, 1), slides);
    }

    @Test
    public void fragmentPagersCacheTheirFragmentsAndShowIconTabs() {
        FragmentViewPagerHolder plain = new FragmentViewPagerHolder(activity);
        FragmentBoundViewPagerHolder bound = new FragmentBoundViewPagerHolder(activity);
        View plainRoot = plain.getRootView();
        View boundRoot = bound.getRootView();
        plainRoot.setLayoutParams(new LinearLayout.LayoutParams(-1, 100));
        boundRoot.setLayoutParams(new LinearLayout.LayoutParams(-1, 100));
        // Each pager gets its own generated id, because fragment pagers place their fragments by
        // container id.
        plain.getViewPager().setId(View.generateViewId());
        bound.getViewPager().setId(View.generateViewId());
        CustomPagerSlidingTabScripHolder tabs = new CustomPagerSlidingTabScripHolder(activity);
        show(tabs.getRootView(), plainRoot, boundRoot);

        plain.setFragmentAdapter(activity.getSupportFragmentManager(), new Fragments());
        Fragments icons = new Fragments();
        bound.setFragmentAdapter(activity.getSupportFragmentManager(), icons, 1);
        // The tab strip follows the bound pager, so its tabs come from that pager's titles and
        // icons.
        tabs.setViewPager(bound.getViewPager());
        shadowOf(Looper.getMainLooper()).idle();

        // Both fragments are added at once and held in the cache by position.
        Fragment first = plain.getFragmentCache().get(0);
        assertTrue(first.isAdded());
        assertTrue(plain.getFragmentCache().get(1).isAdded());

        // The strip is the tab view's first child, holding one tab per page.
        LinearLayout strip = (LinearLayout) tabs.getTabScrip().getChildAt(0);
        assertEquals(2, strip.getChildCount());
        assertEquals("F1", ((TextView) strip.getChildAt(1).findViewById(R.id.text_view)).getText().toString());
        // At first tab 0 draws its selected icon and tab 1 its unselected one.
        assertTrue(icons.icons.contains("0+"));
        assertTrue(icons.icons.contains("1-"));
        // Clicking a tab moves the pager to that page, which redraws tab 1 as selected.
        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bound.getViewPager().getCurrentItem());
        assertTrue(icons.icons.contains("1+"));
    }
}

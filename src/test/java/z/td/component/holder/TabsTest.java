/*
 * Tests tab strips bound to view pagers. The subjects are a TabViewPagerHolder with three fixed
 * titles, a TabViewPagerHolder2 whose tabs follow its adapter, and a
 * CustomPagerSlidingTabScripHolder. That holder's day/night colours and indicator are read back
 * from a drawn bitmap. Tabs are reached through the strip's first child, a LinearLayout with one
 * TextView per page. Clicks, setCurrentItem and adapter swaps post work to the main looper, so
 * each step is followed by idle before the pager or strip is read.
 */
package z.td.component.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import z.td.R;
import z.td.component.holder.adapter.ViewPagerAdapter;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.ContextManager;
import z.td.component.view.CustomPagerSlidingTabScrip;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private FragmentActivity activity;

    static class Tabs extends TabViewPagerHolder {
        /**
         * Counts onViewAttachedToWindow calls, so the test can check that one root is attached
         * once.
         */
        int attached;

        Tabs(Context context) {
            // Three pages, with titles matched to them by index.
            super(context, 3, new String[]{"News", "Sport", "Music"});
        }

        @Override
        protected BaseHolder getHolder(int position) {
            TextRow row = new TextRow(mContext);
            // Each page shows "page" followed by its index.
            row.setData("page" + position);
            return row;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            attached++;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        ContextManager.init(activity);
    }

    private static TextView tab(CustomPagerSlidingTabScrip strip, int i) {
        // The strip's first child holds the tab views in page order, so index i is the tab for
        // page i.
        return (TextView) ((LinearLayout) strip.getChildAt(0)).getChildAt(i);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSelectPagesAndFollowThePager() {
        Tabs holder = new Tabs(activity);
        // getRootView is called twice before the view goes on screen; attached staying at 1 shows
        // that one root is reused and attached only once.
        holder.getRootView();
        holder.getRootView();
        activity.setContentView(holder.getRootView());
        idle();
        assertEquals(1, holder.attached);

        List<Integer> selected = new ArrayList<>();
        // Page 1 is selected before the listener is registered, yet the expected record starts
        // with 1, so the listener is expected to hear the current page as well as the later tab
        // click.
        holder.getViewPager().setCurrentItem(1);
        idle();
        holder.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        CustomPagerSlidingTabScrip strip = holder.getViewTabs();
        assertEquals("Sport", tab(strip, 1).getText().toString());
        tab(strip, 2).performClick();
        idle();
        assertEquals(2, holder.getViewPager().getCurrentItem());
        assertEquals(List.of(1, 2), selected);
        // The selected tab is expected to take the default accent colour.
        int accent = activity.getResources().getColor(R.color.my_main_default_color);
        assertEquals(accent, tab(strip, 2).getCurrentTextColor());

        TabViewPagerHolder2 second = new TabViewPagerHolder2(activity) {
        };
        activity.setContentView(second.getRootView());
        second.setAdapter(PagersTest.pages(activity, 10, 10));
        idle();
        // Tab titles are expected to come from the adapter, so index 1 reads "Tab1".
        assertEquals("Tab1", tab(second.getViewTabs(), 1).getText().toString());
        second.getViewPager().setCurrentItem(1);
        idle();
        tab(second.getViewTabs(), 0).performClick();
        idle();
        assertEquals(0, second.getViewPager().getCurrentItem());

        // Another adapter's pages replace the first's, and tabs follow.
        second.setAdapter(PagersTest.pages(activity, 10, 10, 10));
        idle();
        // The second adapter supplies three pages, so the strip must grow to match.
        assertEquals(3, second.getViewPager().getAdapter().getCount());
        assertEquals("Tab2", tab(second.getViewTabs(), 2).getText().toString());
        // A pager that shrinks below the selected tab leaves the strip with its one tab.
        tab(second.getViewTabs(), 2).performClick();
        idle();
        // The new one-page adapter arrives while tab 2 is selected, and notifyDataSetChanged is
        // expected to rebuild the strip without relying on that stale selection.
        second.getViewPager().setAdapter(new ViewPagerAdapter(PagersTest.pages(activity, 10)));
        second.getViewTabs().notifyDataSetChanged();
        idle();
        assertEquals(1, ((LinearLayout) second.getViewTabs().getChildAt(0)).getChildCount());
        // A strip made in code, with no text size given, has readable tabs.
        CustomPagerSlidingTabScrip plain = new CustomPagerSlidingTabScrip(activity);
        plain.setViewPager(second.getViewPager());
        // A text size above zero shows the strip falls back to a default when no attribute sets
        // one.
        assertTrue(tab(plain, 0).getTextSize() > 0);
    }

    /**
     * Native graphics mode makes strip.draw paint real pixels into the bitmap that indicatorEnds
     * reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stripHolderPaintsDayNightColoursAndAGradientIndicator() {
        CustomPagerSlidingTabScripHolder holder = new CustomPagerSlidingTabScripHolder(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new ViewPagerAdapter(PagersTest.pages(activity, 10)));
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(holder.getRootView());
        // A fixed 100 px pager under the strip gives the column a real layout, so the strip has a
        // width and height to draw into.
        column.addView(pager, new LinearLayout.LayoutParams(-1, 100));
        activity.setContentView(column);
        holder.setViewPager(pager);
        idle();

        // false is expected to give the dark background colour and true plain white.
        holder.initDayOrNight(false);
        assertEquals(activity.getResources().getColor(R.color.bb_222222), ((ColorDrawable) holder.getTabScrip().getBackground()).getColor());
        holder.initDayOrNight(true);
        assertEquals(Color.WHITE, ((ColorDrawable) holder.getTabScrip().getBackground()).getColor());

        holder.setIndicatorColor(Color.RED);
        // With only a start colour, both ends of the indicator are plain red.
        int[] plain = indicatorEnds(holder.getTabScrip());
        assertEquals(Color.RED, plain[0]);
        assertEquals(Color.RED, plain[1]);
        // Adding an end colour turns the indicator into a gradient, red-heavy at its left end and
        // blue-heavy at its right.
        holder.setIndicatorColorEnd(Color.BLUE);
        int[] gradient = indicatorEnds(holder.getTabScrip());
        assertTrue(Color.red(gradient[0]) > Color.blue(gradient[0]));
        assertTrue(Color.blue(gradient[1]) > Color.red(gradient[1]));
    }

    /** The colours at the two ends of the indicator, drawn over the underline in the strip's bottom row. */
    private static int[] indicatorEnds(View strip) {
        // Pixels that are white or the underline colour count as background; any other pixel on
        // the bottom row is indicator.
        int underline = strip.getResources().getColor(R.color.bb_eee);
        Bitmap bitmap = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(bitmap));
        // The bottom row is where the indicator is drawn over the underline.
        int y = strip.getHeight() - 1;
        int left = -1, right = -1;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            int pixel = bitmap.getPixel(x, y);
            boolean indicator = pixel != Color.WHITE && pixel != underline;
            if (indicator && left < 0) {
                left = x;
            }
            if (indicator) {
                right = x;
            }
        }
        // One pixel in from each end is sampled, away from edge pixels that antialiasing may blend
        // with the underline.
        return new int[]{bitmap.getPixel(left + 1, y), bitmap.getPixel(right - 1, y)};
    }
}

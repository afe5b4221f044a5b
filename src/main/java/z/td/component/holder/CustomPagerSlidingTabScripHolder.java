/*
 * Wraps the tab strip view inflated from a fixed layout and keeps the tab text, selected-text and
 * indicator colors that it pushes to that strip. The color setters store their value and, except
 * for the night text color, apply it at once. initDayOrNight sets background, underline and text
 * color for the chosen mode, then re-applies the stored indicator and selected-text colors.
 * tabScrip is assigned only in initView, so every other method here needs the view to be built
 * first.
 */
package z.td.component.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.ResourceUtil;
import z.td.component.view.CustomPagerSlidingTabScrip;

public class CustomPagerSlidingTabScripHolder extends BoxBaseHolder {

    private CustomPagerSlidingTabScrip tabScrip;

    /**
     * Defaults used until a setter replaces them; tabTextColor is the day text color and
     * tabTextColorNight the night one, chosen by initDayOrNight.
     */
    private int tabTextColorSelect = Color.parseColor("#f26f22");    // 默认选中色
    private int tabTextColor = Color.parseColor("#666666");
    private int tabTextColorNight = Color.parseColor("#444444");

    private int indicatorColor = Color.parseColor("#f26f22");        // 滚动指示器颜色
    /**
     * Boxed so it can stay null; it is handed to the strip as is, null included, by initDayOrNight
     * and setIndicatorColorEnd.
     */
    private Integer indicatorColorEnd = null;    // 滚动指示器渐变颜色，和indicatorColor构成渐变色

    public CustomPagerSlidingTabScripHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        // The inflated root is cast directly, so the layout's root element must be a
        // CustomPagerSlidingTabScrip.
        tabScrip = (CustomPagerSlidingTabScrip) inflateByLayoutId(z.td.R.layout.my_main_custompagerslidingtabscrip);
        // The indicator height is 2 dp converted to pixels, while the underline is set to a raw 1.
        tabScrip.setIndicatorHeight(ResourceUtil.dip2px(2.0F));
        tabScrip.setUnderlineHeight(1);
        return tabScrip;
    }

    public void setViewPager(ViewPager viewPager) {
        tabScrip.setViewPager(viewPager);
    }

    public void notifyDataSetChanged() {
        tabScrip.notifyDataSetChanged();
    }

    public CustomPagerSlidingTabScrip getTabScrip() {
        // Reads the root view rather than the tabScrip field.
        return (CustomPagerSlidingTabScrip) getRootView();
    }

    /**
     * 控制日夜色
     * @param isDay
     */
    public void initDayOrNight(boolean isDay) {
        // Only background, underline and plain text color differ between day and night.
        if (isDay) {
            tabScrip.setBackgroundResource(z.td.R.color.white);
            tabScrip.setUnderlineColorResource(z.td.R.color.bb_eee);
            tabScrip.setTextColor(tabTextColor);
        } else {
            tabScrip.setBackgroundResource(z.td.R.color.bb_222222);
            tabScrip.setUnderlineColorResource(z.td.R.color.bb_111111);
            tabScrip.setTextColor(tabTextColorNight);
        }

        // Done after the branch so both modes get the last stored indicator and selected-text
        // colors.
        tabScrip.setIndicatorColor(indicatorColor);
        tabScrip.setIndicatorColorEnd(indicatorColorEnd);
        tabScrip.setTabTextColorSelect(tabTextColorSelect);
    }

    public void setTabTextSize(int textSize) {
        tabScrip.setTextSize(textSize);
    }

    public void setTextSizeSelect(int tabTextSizeSelect) {
        tabScrip.setTextSizeSelect(tabTextSizeSelect);
    }

    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
        // Applied at once whatever mode is showing, and kept for the next initDayOrNight(true).
        tabScrip.setTextColor(tabTextColor);
    }

    public void setTabTextColorNight(int tabTextColorNight) {
        // Only stored; the strip sees it on the next initDayOrNight(false).
        this.tabTextColorNight = tabTextColorNight;
    }

    public void setTabTextColorSelect(int tabTextColorSelect) {
        this.tabTextColorSelect = tabTextColorSelect;
        tabScrip.setTabTextColorSelect(tabTextColorSelect);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        tabScrip.setIndicatorColor(indicatorColor);
    }

    public void setIndicatorColorEnd(Integer indicatorColorEnd) {
        this.indicatorColorEnd = indicatorColorEnd;
        // null is accepted and passed on unchanged.
        tabScrip.setIndicatorColorEnd(indicatorColorEnd);
    }

    public void setIsDrawLine(boolean isDrawLine) {
        tabScrip.setIsDrawLine(isDrawLine);
    }

    public void setDoScroll(boolean doScroll) {
        tabScrip.setDoScroll(doScroll);
    }
}

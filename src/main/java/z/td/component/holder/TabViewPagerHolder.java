/*
 * Shows a tab strip over a ViewPager whose pages are holders supplied by the subclass through
 * getHolder, with a page count and titles fixed at construction. getRootView builds the base view
 * and then calls refreshView. The first refreshView creates the pager adapter, binds pager and
 * tabs, and calls getRootView on the holder returned for each position; later calls only notify
 * the adapter. The tabs are hidden when the count is zero; otherwise they are styled and the
 * current tab's title is colored. A tab-strip listener recolors the selected title and passes each
 * page event on to an optional outer listener.
 */
package z.td.component.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import z.td.R;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BaseViewPagerAdapter;
import z.td.component.view.CustomPagerSlidingTabScrip;

public abstract class TabViewPagerHolder extends BaseHolder {
	//tab ,viewpager
	private CustomPagerSlidingTabScrip tabs;
	private ViewPager pager;
    //titles and holder size
	private int mItemCount;
    private List<String> mTitils;
	private Typeface tabTypeface = Typeface.SERIF;
	private int tabTypefaceStyle = Typeface.NORMAL;
    //listener
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

	private BaseViewPagerAdapter adapter;

	public TabViewPagerHolder(Context context, int itemCount, List<String> tabTitils) {
		super(context);
        // Both constructors validate count and titles before storing them, so a mismatch fails at
        // construction.
        checkParme(itemCount, tabTitils);
        mTitils = tabTitils;
        mItemCount = itemCount;
	}

	public TabViewPagerHolder(Context context,int itemCount,String[] tabTitils) {
		super(context);
		checkParme(itemCount, Arrays.asList(tabTitils));
        mItemCount = itemCount;
        mTitils = Arrays.asList(tabTitils);
	}

    /**
     *  check method
     */
    private void checkParme(int itemCount, List<String> tabTitils) {
        // A nonzero count needs a non-null list with exactly that many titles, e.g. count 3 with 2
        // titles throws. Count 0 passes with any list, even null. The null test comes first, so
        // size() is never reached on null.
        if ((itemCount != 0 && tabTitils == null) || (itemCount != 0 && itemCount != tabTitils.size())){
            throw new IllegalArgumentException("标题与条目数量不匹配!"
                    + "TabViewPagerHolder ");
        }
    }

    /**
     * refresh view
     */
	@Override protected void refreshView() {
		// The adapter is created once; later refreshes keep it and only ask it to reload.
		if (adapter == null) {
            adapter = new BaseViewPagerAdapter(mContext,mItemCount,mTitils) {
                @Override
                public BaseHolder getBaseHolder(int position) {
                    return getHolder(position);
                }
            };
            pager.setAdapter(adapter);
            tabs.setViewPager(pager);
            // Calls getRootView on the holder returned for every position the adapter reports, so
            // each page's views are built now rather than when the page is first shown.
            for(int i = 0; i < adapter.getCount() ; i++) {
                adapter.getBaseHolder(i).getRootView();
            }
		} else {
			adapter.notifyDataSetChanged();
		}
        // With no items the strip is hidden and left unstyled.
        if(mItemCount==0){
            tabs.setVisibility(View.GONE);
        } else {
            tabs.setVisibility(View.VISIBLE);
            setTabsAttribute();
            // Runs after styling, so the highlight color is set after the black text color rather
            // than being overwritten by it.
            updateSelectedTabTextColor();
        }
    }

    /**
     * abstract method for data souce
     */
    protected abstract BaseHolder getHolder(int position);

    /**
     * init root view
     */
    @Override
    protected View initView() {
        View rootLayout = inflate(R.layout.my_main_ptabviewpager);
        tabs = (CustomPagerSlidingTabScrip) rootLayout.findViewById(R.id.tabs);
        pager = (ViewPager) rootLayout.findViewById(R.id.pager);
        pager.setBackgroundColor(Color.TRANSPARENT);
        return rootLayout;
    }

    /**
     * get root view
     */
    @Override public View getRootView() {
        // refreshView uses the tabs and pager fields assigned in initView, so the base root view
        // is fetched first. Every call to getRootView refreshes again.
        View rootView = super.getRootView();
        refreshView();
        return rootView;
    }

    /**
     * init tab's attribute
     */
    private void setTabsAttribute() {
        tabs.setTypeface(tabTypeface, tabTypefaceStyle);
        tabs.setShouldExpand(true);
        // Fixed look for every instance: equal-width tabs, 32 padding on each side, and a 2-high
        // indicator and underline.
        tabs.setTabPaddingLeftRight(32);
        tabs.setIndicatorHeight(2);
        tabs.setUnderlineHeight(2);
        tabs.setIndicatorColorResource(R.color.my_main_default_color);
        tabs.setTextColor(Color.BLACK);
        // getDimension gives pixels as a float, and the cast truncates, e.g. 14.7 becomes 14.
        float pTitleTextSize = mContext.getResources().getDimension(R.dimen.my_main_tabvpage_title_testsize);
        tabs.setTextSize((int) pTitleTextSize);
    }

    /**
     * update chooesd tab text color
     */
    private void updateSelectedTabTextColor() {
        LinearLayout layout = (LinearLayout) tabs.getChildAt(0);
        // Assumes the strip's first child is a LinearLayout with one TextView per tab, indexed
        // like the pages.
        TextView textView = (TextView) layout.getChildAt(pager.getCurrentItem());
        textView.setTextColor(mContext.getResources().getColorStateList(R.color.my_main_default_color));
    }

	public ViewPager getViewPager(){
		return pager;
	}

	public CustomPagerSlidingTabScrip getViewTabs(){
		return tabs;
	}

    /**
     * add page select listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.mOnPageChangeListener = onPageChangeListener;
        // The new listener is told the current page straight away, so passing null throws here.
        mOnPageChangeListener.onPageSelected(pager.getCurrentItem());
    }

    /**
     * get page select listener
     */
	public ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return mOnPageChangeListener;
	}

	@Override
	protected void initListener() {
		super.initListener();
        //listen view changed  for update tab color
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageSelected(int position) {
                LinearLayout layout = (LinearLayout) tabs.getChildAt(0);
                // The title is picked by the pager's current item, not by the position argument.
                TextView title = (TextView) layout.getChildAt(pager.getCurrentItem());
                title.setTextColor(mContext.getResources().getColorStateList(R.color.my_main_default_color));
				// The outer listener is optional here; each callback checks for null before
				// forwarding.
				if (mOnPageChangeListener != null)
					mOnPageChangeListener.onPageSelected(position);
			}

			@Override public void onPageScrollStateChanged(int state) {
				if (mOnPageChangeListener != null)
					mOnPageChangeListener.onPageScrollStateChanged(state);
			}

			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mOnPageChangeListener != null)
					mOnPageChangeListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
			}
		});
	}
}

/*
 * Shows a tab strip over a ViewPager whose pages, titles and count come from an IAdapter given to
 * setAdapter at runtime. initView inflates the layout and keeps the tab strip, the pager, the view
 * with id lan_switch and the tab root, which callers reach through getters. initListener forwards
 * tab-strip page events to an optional outer listener. setAdapter either builds a new pager
 * adapter or refreshes the current one, then hides the tabs when there are no pages.
 */
package z.td.component.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import z.td.R;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BaseViewPagerAdapter;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.view.CustomPagerSlidingTabScrip;

public abstract class TabViewPagerHolder2 extends BoxBaseHolder {
	//tab ,viewpager
	private CustomPagerSlidingTabScrip tabs;
	private ViewPager pager;
    private TextView lan_switch;
    private View tab_root;

    //listener
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

	private BaseViewPagerAdapter adapter;
	/**
	 * Remembered only so the next setAdapter call can tell whether it got the same IAdapter.
	 */
	private IAdapter<BaseHolder> mIAdapter;

    public TabViewPagerHolder2(Context context) {
        super(context);
    }

	private Typeface tabTypeface = Typeface.SERIF;
	private int tabTypefaceStyle = Typeface.NORMAL;

	@Override
	protected View initView() {
        View rootLayout = inflate(R.layout.my_main_ptabviewpager);
        tabs = (CustomPagerSlidingTabScrip) rootLayout.findViewById(R.id.tabs);
        pager = (ViewPager) rootLayout.findViewById(R.id.pager);
        lan_switch = (TextView) rootLayout.findViewById(R.id.lan_switch);
        tab_root = rootLayout.findViewById(R.id.tab_root);
        pager.setBackgroundColor(Color.TRANSPARENT);
        return rootLayout;
    }

	@Override
	protected void initListener() {
		super.initListener();
        //forward page changes to the outer listener
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageSelected(int position) {
				// Each forwarder checks for null, so running without an outer listener is allowed.
				if (mOnPageChangeListener != null)
					mOnPageChangeListener.onPageSelected(position);
			}
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null)
					mOnPageChangeListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
			}
			@Override public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null)
					mOnPageChangeListener.onPageScrollStateChanged(state);
			}
		});
	}

    public void setAdapter(final IAdapter<BaseHolder> iAdapter){
        // Identity is compared with !=, so an equal but distinct IAdapter still gets a new pager
        // adapter.
        if (adapter == null || mIAdapter != iAdapter) {
            // The anonymous adapter keeps its IAdapter, so another IAdapter gets a new adapter; the
            // same one again only notifies.
            mIAdapter = iAdapter;
            adapter = new BaseViewPagerAdapter(mContext) {

                @Override public BaseHolder getBaseHolder(int position) {
                    return iAdapter.getItem(position);
                }

                @Override public CharSequence getPageTitle(int position) {
                    return iAdapter.getPageTitle(position);
                }

                // The count is read live from the IAdapter, so notifyDataSetChanged picks up a
                // changed size.
                @Override public int getCount() {
                    return iAdapter.getSize();
                }
            };
            pager.setAdapter(adapter);
            // The tabs are bound after the pager has its adapter, so they read the titles and
            // count from it.
            tabs.setViewPager(pager);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Tabs are shown or hidden on every call, but unlike TabViewPagerHolder no styling or
        // highlight is applied here.
        if(iAdapter.getSize()==0){
            tabs.setVisibility(View.GONE);
        } else {
            tabs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * update chooesd tab text color
     */
    private void updateSelectedTabTextColor() {
        LinearLayout layout = (LinearLayout) tabs.getChildAt(0);
        // Assumes the strip's first child is a LinearLayout holding one TextView per tab, in page
        // order.
        TextView textView = (TextView) layout.getChildAt(pager.getCurrentItem());
        textView.setTextColor(mContext.getResources().getColorStateList(R.color.my_main_default_color));
    }

	public ViewPager getViewPager(){
		return pager;
	}

	public CustomPagerSlidingTabScrip getViewTabs(){
		return tabs;
	}

	public TextView getLanSwitch(){
		return lan_switch;
	}

	public View getTabRoot(){
		return tab_root;
	}

	/**
     * add page select listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Only stores the listener, with no immediate callback. Null is accepted because the
        // forwarders check for it.
        this.mOnPageChangeListener = onPageChangeListener;
    }

    /**
     * get page select listener
     */
	public ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return mOnPageChangeListener;
	}


}

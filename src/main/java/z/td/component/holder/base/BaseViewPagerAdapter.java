/*
 * Turns holders supplied by a subclass into ViewPager pages: instantiateItem asks getBaseHolder
 * for a position, attaches that holder's root view and returns the view itself as the page key,
 * which isViewFromObject matches by identity. destroyItem asks getBaseHolder again and removes its
 * root view, so the page is only detached if the same holder comes back for that position.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import z.td.R;

public abstract class BaseViewPagerAdapter extends PagerAdapter {

	public final static String TGA = BaseViewPagerAdapter.class.getSimpleName();

	private int mItemCount;
	private List<String> mTitls;
	protected Context mContext;

	public BaseViewPagerAdapter(Context context, int mItemCount, List<String> mTitles) {
		mContext = context;
		this.mItemCount = mItemCount;
		mTitls = mTitles;
	}

	/**
	 * Leaves the count at zero and the titles null, so getCount reports no pages unless
	 * overridden.
	 */
	public BaseViewPagerAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mItemCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (mItemCount == 0) {
			return null;
		} else if (position >= mTitls.size()) {
			//title越界出现了问题
			return mContext.getString(R.string.error_title);
		} else {
			return mTitls.get(position);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		BaseHolder item = getBaseHolder(position);
		container.removeView(item.getRootView());
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BaseHolder<?> item = getBaseHolder(position);
		container.addView(item.getRootView());
		item.setCurrentPosition(position);
		return item.getRootView();
	}

	/**
	 * 获取对应的 BaseHolder
	 * @param position
	 * @return
	 */
	public abstract BaseHolder getBaseHolder(int position);

}

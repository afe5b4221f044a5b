/*
 * Wraps a pull-to-refresh nested list as a data-backed holder, with a BoxPNestedListViewHolder as
 * its box. getViewHolder builds the box and keeps its root as mPullListView, and the selection,
 * header, footer and listener methods all reach the list through that field. The click setters
 * store the caller's listener and install a wrapper that subtracts the header count from each list
 * position, so callers get 0 for the first data row. mPullListView stays null until getViewHolder
 * has run, so methods that read it directly need the box built first.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshNestedListView;

import z.td.component.holder.base.BasePAdapterViewHolder;
import z.td.component.holder.listener.IHoderCreater;

public abstract class PulNestedlListViewHolder<Data> extends
		BasePAdapterViewHolder<Data, BoxPNestedListViewHolder>  {
	/**
	 * Root of the box, cast to the pull-to-refresh list; assigned only in getViewHolder.
	 */
	private PullToRefreshNestedListView mPullListView;

	private AdapterView.OnItemClickListener mOnItemClickListener;

	private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

	public PulNestedlListViewHolder(Context context) {
		super(context);
	}

	public PulNestedlListViewHolder(Context context, IHoderCreater<Data> creater) {
		super(context, creater);
	}

	@Override
	protected BoxPNestedListViewHolder getViewHolder() {
		BoxPNestedListViewHolder boxPListViewHolder = new BoxPNestedListViewHolder(
				mContext);
		mPullListView = (PullToRefreshNestedListView) boxPListViewHolder.getRootView();

		return boxPListViewHolder;
	}

	/**
	 * The divider height is fixed at 1 pixel here; the two-argument form takes any height.
	 */
	public void setListViewDivider(int id) {
		ListView listView = getAbsListView();
		listView.setDivider(mContext.getResources().getDrawable(id));
		listView.setDividerHeight(1);
	}

	public void setListViewDivider(int id, int height) {
		ListView listView = getAbsListView();
		listView.setDivider(mContext.getResources().getDrawable(id));
		listView.setDividerHeight(height);
	}

	public void setListViewSelector(int resID) {
		ListView listView = getAbsListView();
		listView.setSelector(resID);
	}

	public void addHeaderView(View v) {
		ListView listView = getAbsListView();
		listView.addHeaderView(v);
	}

	public void addFooterView(View v) {
		ListView listView = getAbsListView();
		listView.addFooterView(v);
	}

	public void removeHeaderView(View v) {
		ListView listView = getAbsListView();
		listView.removeHeaderView(v);
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener onItemClickListener) {
		getViewHolderIntance();
		// The wrapper reads this field at tap time, not at install time.
		mOnItemClickListener = onItemClickListener;
		mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With 2 headers, a tap at list position 2 becomes data index 0, and position 1
				// becomes -1.
				int nowPosi = position-mPullListView.getRefreshableView().getHeaderViewsCount();
				// Taps past the data, such as footer rows, header taps, with a negative index, and
				// taps before data are dropped.
				if(PulNestedlListViewHolder.this.getData() != null && nowPosi < PulNestedlListViewHolder.this.getData().size()){
					if(nowPosi >= 0 && mOnItemClickListener != null){
						mOnItemClickListener.onItemClick(parent, view, nowPosi , id);
					}
				}
			}
		});
	}

	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener onItemLongClickListener) {
		getViewHolderIntance();
		mOnItemLongClickListener = onItemLongClickListener;
		// Unlike the tap wrapper, this one goes on the inner list view, not the pull-to-refresh
		// wrapper.
		mPullListView.getRefreshableView()
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						int nowPosi = position-mPullListView.getRefreshableView().getHeaderViewsCount();
						// Long presses off the data are dropped, as taps are.
						if (getData() != null && nowPosi >= 0 && nowPosi < getData().size() && mOnItemLongClickListener != null) {
							mOnItemLongClickListener.onItemLongClick(parent, view, nowPosi, id);
						}
						// Returns true even when the press is dropped, so the long press is
						// consumed either way.
						return true;
					}
				});
	}

	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener){
		getViewHolderIntance().getPullTorefreshListView().setOnScrollListener(onScrollListener);
	}
	
	public void gotoLastItem(){
		ListView listView = mPullListView.getRefreshableView();
		// The list position already counts the headers.
		listView.setSelection(listView.getCount() - 1);
	}

	/**
	 * Takes a list position, not a data index. It is clamped into 0..count-1, where count includes
	 * headers and footers. With 10 rows, 15 becomes 9 and -3 becomes 0; on an empty list the
	 * result is -1.
	 */
	public void setSelection(int position) {
		ListView listView = mPullListView.getRefreshableView();
		position = Math.max(0, position);
		position = Math.min(listView.getCount() - 1, position);
		listView.setSelection(position);
	}
	/**
	 * setSelection takes list positions, so adding this count maps a data index onto one.
	 */
	public int getHeaderViewsCount(){
		ListView listView = mPullListView.getRefreshableView();
		return listView.getHeaderViewsCount();
	}
	public int getFooterViewsCount(){
		ListView listView = mPullListView.getRefreshableView();
		return listView.getFooterViewsCount();
	}
}

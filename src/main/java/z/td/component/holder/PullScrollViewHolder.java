/*
 * Hosts one content holder inside a pull-to-refresh scroll view. Subclasses supply that holder
 * through getHolder, and its root view becomes the scroll view's child when the box is built.
 */
package z.td.component.holder;

import android.content.Context;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshScrollView;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BaseViewHolder;

public abstract class PullScrollViewHolder<Data> extends BaseViewHolder<Data, BoxPScrollViewHolder> {

	private PullToRefreshScrollView mScrollView;
	
	private boolean isAdd = false;
	
	public PullScrollViewHolder(Context context) {
		super(context);
	}

	@Override
	protected final BoxPScrollViewHolder getViewHolder() {
		BoxPScrollViewHolder boxPScrollViewHolder = new BoxPScrollViewHolder(mContext);
		mScrollView = (PullToRefreshScrollView)boxPScrollViewHolder.getRootView();
		// isAdd keeps the content from being added more than once if this runs again.
		if(!isAdd){
			mScrollView.addView(getHolder().getRootView());
			isAdd = true;
		}
		return boxPScrollViewHolder;
	}
	
	/**
	 * Final and empty, so subclasses cannot hook refreshes here.
	 */
	@Override
	protected final void refreshView() {
		
	}

	protected abstract BaseHolder<Data> getHolder();
}

/*
 * Grid form of the pull-to-refresh holder. getViewHolder builds a BoxPGridViewHolder and keeps its
 * root as the pull-to-refresh grid, which setNumColumns then configures.
 */
package z.td.component.holder;

import android.content.Context;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;

import z.td.component.holder.base.BasePAdapterViewHolder;
import z.td.component.holder.listener.IHoderCreater;

public abstract class PullGridViewHolder<Data> extends
		BasePAdapterViewHolder<Data, BoxPGridViewHolder> {

	private PullToRefreshGridView mPullGridView;
	
	public PullGridViewHolder(Context context) {
		super(context);
	}
	
	public PullGridViewHolder(Context context , IHoderCreater<Data> creater) {
		super(context , creater);
	}

	@Override
	protected BoxPGridViewHolder getViewHolder() {
		BoxPGridViewHolder boxPGridViewHolder = new BoxPGridViewHolder(mContext);
		mPullGridView = (PullToRefreshGridView)boxPGridViewHolder.getRootView();
		return boxPGridViewHolder;
	}

	/**
	 * Needs getViewHolder to have run first, because mPullGridView is null until then.
	 */
	public void setNumColumns(int column){
		mPullGridView.getRefreshableView().setNumColumns(column);
	}
}

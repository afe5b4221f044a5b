/*
 * Wraps a pull-to-refresh GridView that initView inflates once. onRefresh, setAdapter and
 * getPullTorefreshListView all use that field directly.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;

import z.td.R;
import z.td.component.holder.base.BaseListViewAdapter;

public class BoxPGridViewHolder extends BoxPAdapterHolder<GridView> {

	private PullToRefreshGridView mPullGridView;

	public BoxPGridViewHolder(Context context) {
		super(context);
	}

	@Override
	public void onRefresh(boolean isScroll) {
		mPullGridView.setRefreshing(isScroll);
	}

	@Override
	public PullToRefreshGridView getPullTorefreshListView() {
		return mPullGridView;
	}

	@Override
	public void setAdapter(BaseListViewAdapter<?> adapter) {
		// There is no null check here, so initView must run first or this throws a
		// NullPointerException.
		mPullGridView.setAdapter(adapter);
		// The adapter goes on the wrapper, but the recycler callback is set on the inner GridView,
		// which getRefreshableView returns.
		mPullGridView.getRefreshableView().setRecyclerListener(adapter);
	}

	@Override
	protected View initView() {
		if (mPullGridView == null) {
			mPullGridView = (PullToRefreshGridView) inflate(R.layout.my_main_ppullgridview);
		}
		return mPullGridView;
	}
}

/*
 * Holds a pull-to-refresh NestedListView that is inflated once from its layout, with fast scroll
 * and the header and footer dividers turned off at that point. The base class's reclaimViews
 * reaches the inner NestedListView through getPullTorefreshListView.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.NestedListView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshNestedListView;

import z.td.R;
import z.td.component.holder.base.BaseListViewAdapter;

public class BoxPNestedListViewHolder extends BoxPAdapterHolder<NestedListView> {
	
	private PullToRefreshNestedListView listView;
	
	public BoxPNestedListViewHolder(final Context context) {
		super(context);
	}
	
	@Override
	public void onRefresh(boolean isScroll) {
		listView.setRefreshing(isScroll);
	}
	
	@Override
	public void setAdapter(BaseListViewAdapter<?> adapter) {
		// Throws if called before initView, because listView is still null then.
		listView.setAdapter(adapter);
		// The inner list gets the adapter as its recycler listener.
		listView.getRefreshableView().setRecyclerListener(adapter);
	}
	
	@Override
	protected View initView() {
		if (listView == null) {
			listView = (PullToRefreshNestedListView) inflate(R.layout.my_main_ppulnestedllistview);
			listView.getRefreshableView().setFastScrollEnabled(false);
			listView.getRefreshableView().setHeaderDividersEnabled(false);
			listView.getRefreshableView().setFooterDividersEnabled(false);
		}
		return listView;
	}
	
	@Override
	public PullToRefreshNestedListView getPullTorefreshListView() {
		return listView;
	}

}

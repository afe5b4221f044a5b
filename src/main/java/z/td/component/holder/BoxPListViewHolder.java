/*
 * Wraps a pull-to-refresh ListView that is inflated once. The inner list is configured only at
 * that first inflation, and later calls to initView return the same widget.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import z.td.R;
import z.td.component.holder.base.BaseListViewAdapter;

public class BoxPListViewHolder extends BoxPAdapterHolder<ListView> {
	
	private PullToRefreshListView listView;
	
	public BoxPListViewHolder(final Context context) {
		super(context);
	}
	
	@Override
	public void onRefresh(boolean isScroll) {
		listView.setRefreshing(isScroll);
	}
	
	@Override
	public void setAdapter(BaseListViewAdapter<?> adapter) {
		// Requires initView to have run, because listView is assigned nowhere else.
		listView.setAdapter(adapter);
		listView.getRefreshableView().setRecyclerListener(adapter);
	}
	
	@Override
	protected View initView() {
		if (listView == null) {
			listView = (PullToRefreshListView) inflate(R.layout.my_main_ppulllistview);
			// Fast scroll and the header and footer dividers are switched off on the inner list
			// once, when it is created.
			listView.getRefreshableView().setFastScrollEnabled(false);
			listView.getRefreshableView().setHeaderDividersEnabled(false);
			listView.getRefreshableView().setFooterDividersEnabled(false);
		}
		return listView;
	}
	
	@Override
	public PullToRefreshListView getPullTorefreshListView() {
		return listView;
	}

}

/*
 * Holder for a pull-to-refresh grid with sticky headers, created lazily by initView. Its type
 * argument, StickyGridHeadersGridView, is the inner view that the base reclaimViews clears.
 * onRefresh, setAdapter and getPullTorefreshListView use the field without a null check, so
 * initView must run before any of them.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshStickyGridHeadersGridView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.StickyGridHeadersGridView;

import z.td.R;
import z.td.component.holder.base.BaseListViewAdapter;

public class BoxPStickyHeadersGridViewHolder extends
        BoxPAdapterHolder<StickyGridHeadersGridView> {

    private PullToRefreshStickyGridHeadersGridView gridHeadersGridView;

    public BoxPStickyHeadersGridViewHolder(Context context) {
        super(context);
    }

    @Override
    public void onRefresh(boolean isScroll) {
        gridHeadersGridView.setRefreshing(isScroll);
    }

    @Override
    public PullToRefreshStickyGridHeadersGridView getPullTorefreshListView() {
        return gridHeadersGridView;
    }

    @Override
    public void setAdapter(BaseListViewAdapter<?> adapter) {
        gridHeadersGridView.setAdapter(adapter);
        // The recycler listener goes on the inner grid from getRefreshableView, while the adapter
        // is set on the wrapper.
        gridHeadersGridView.getRefreshableView().setRecyclerListener(adapter);
    }

    @Override
    protected View initView() {
        if (gridHeadersGridView == null) {
        	gridHeadersGridView = (PullToRefreshStickyGridHeadersGridView) inflate(R.layout.my_main_ppullstickygridview);
        }
        return gridHeadersGridView;
    }
    
}

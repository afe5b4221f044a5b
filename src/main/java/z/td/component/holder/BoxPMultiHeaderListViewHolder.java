/*
 * Holder for a multi-header pull-to-refresh ListView, inflated and configured once in initView.
 * setAdapter, onRefresh and getPullTorefreshListView read the field without a null check, so
 * initView must come first. reclaimViews comes from the generic base class.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.MultiHeaderPullToRefreshListView;

import z.td.R;
import z.td.component.holder.base.BaseListViewAdapter;

public class BoxPMultiHeaderListViewHolder extends BoxPAdapterHolder<ListView> {

    private MultiHeaderPullToRefreshListView mPullListView;

    public BoxPMultiHeaderListViewHolder(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(BaseListViewAdapter<?> adapter) {
        mPullListView.setAdapter(adapter);
        // The recycler callback goes on the inner ListView from getRefreshableView, not on the
        // wrapper that received the adapter.
        mPullListView.getRefreshableView().setRecyclerListener(adapter);
    }

    @Override
    public void onRefresh(boolean isScroll) {
        mPullListView.setRefreshing(isScroll);
    }

    @Override
    public MultiHeaderPullToRefreshListView getPullTorefreshListView() {
        return mPullListView;
    }

    @Override
    protected View initView() {
        if (mPullListView == null) {
            mPullListView = (MultiHeaderPullToRefreshListView) inflate(R.layout.my_main_ppullmultiheaderlistview);
            // Fast scroll and the header and footer dividers are turned off on the inner list only
            // when it is first inflated.
            mPullListView.getRefreshableView().setFastScrollEnabled(false);
            mPullListView.getRefreshableView().setHeaderDividersEnabled(false);
            mPullListView.getRefreshableView().setFooterDividersEnabled(false);
        }
        return mPullListView;
    }
}

/*
 * Base for pull-to-refresh grid holders with sticky section headers. getViewHolder creates the
 * holder and records its grid, and the setters pass intercept, over-scroll and column settings
 * straight to it.
 */
package z.td.component.holder;

import android.content.Context;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshStickyGridHeadersGridView;

import z.td.component.holder.base.BasePAdapterViewHolder;
import z.td.component.holder.listener.IHoderCreater;

public abstract class PullStickyGridViewHolder<Data> extends BasePAdapterViewHolder<Data, BoxPStickyHeadersGridViewHolder> {

    private PullToRefreshStickyGridHeadersGridView gridHeadersGridView;

    public PullStickyGridViewHolder(Context context) {
        super(context);
    }

    public PullStickyGridViewHolder(Context context, IHoderCreater<Data> creater) {
        super(context, creater);
    }

    @Override
    protected BoxPStickyHeadersGridViewHolder getViewHolder() {
        BoxPStickyHeadersGridViewHolder boxPStickyHeadersGridViewHolder = new BoxPStickyHeadersGridViewHolder(mContext);
        // The holder's root must be a PullToRefreshStickyGridHeadersGridView, or the cast fails;
        // the field is set only here.
        gridHeadersGridView = (PullToRefreshStickyGridHeadersGridView) boxPStickyHeadersGridViewHolder.getRootView();
        return boxPStickyHeadersGridViewHolder;
    }

    public void setOnInterceptEvnetCall(PullToRefreshBase.OnInterceptEvnetCall call) {
        gridHeadersGridView.setOnInterceptEvnetCall(call);
    }

    public void setOverScrollEnable(boolean isOverScrollEnable){
        gridHeadersGridView.setOverScrollEnable(isOverScrollEnable);
    }

    public void setNumColumns(int column) {
        // Sets the columns on the inner grid, not on the pull-to-refresh wrapper.
        gridHeadersGridView.getRefreshableView().setNumColumns(column);
    }
}

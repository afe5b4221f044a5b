/*
 * Base for pull-to-refresh list holders whose list supports several headers. getViewHolder creates
 * the holder and records its list, which the click wrappers and scroll methods read. Clicks and
 * long clicks have the header count subtracted from their position and reach the caller only when
 * the result is a valid index into getData(). gotoIndex and gotoLastItem work in raw list
 * positions, headers included.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.MultiHeaderPullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BasePAdapterViewHolder;
import z.td.component.holder.listener.IHoderCreater;

/**
 * <p>
 * 支持多头的 ListView 下拉刷新
 * </p>
 */

public abstract class PullMultiHeaderListViewHolder<Data> extends BasePAdapterViewHolder<Data, BoxPMultiHeaderListViewHolder> {

    /**
     * Assigned only in getViewHolder; the methods that read it directly need the holder created
     * first.
     */
    private MultiHeaderPullToRefreshListView mPullListView;

    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener longClickListener;

    public PullMultiHeaderListViewHolder(Context context) {
        super(context);
    }

    public PullMultiHeaderListViewHolder(Context context, IHoderCreater<Data> creater) {
        super(context, creater);
    }

    @Override
    protected BoxPMultiHeaderListViewHolder getViewHolder() {
        BoxPMultiHeaderListViewHolder boxPListViewHolder = new BoxPMultiHeaderListViewHolder(mContext);
        // The holder's root must be a MultiHeaderPullToRefreshListView, or the cast fails.
        mPullListView = (MultiHeaderPullToRefreshListView) boxPListViewHolder.getRootView();
        return boxPListViewHolder;
    }

    public void setListViewDivider(int id) {
        ListView listView = getAbsListView();
        listView.setDivider(mContext.getResources().getDrawable(id));
        // Divider height is a fixed 1 pixel.
        listView.setDividerHeight(1);
    }

    public void addHeaderView(View view) {
        ListView listView = getAbsListView();
        listView.addHeaderView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Stored before the wrapper is attached; the wrapper reads the field at click time, so a
        // later call swaps the target.
        this.itemClickListener = listener;
        // Runs before mPullListView is read below; mPullListView is only assigned in
        // getViewHolder.
        getViewHolderIntance();
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tracks the raw position on every click, even clicks later dropped.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // With 3 headers, position 3 becomes data index 0 and position 2 becomes -1.
                int nowPosi = position - mPullListView.getRefreshableView().getHeaderViewsCount();
                // Clicks on headers, footers or with no data are dropped.
                if(getData() != null && nowPosi < getData().size()){
                    if (nowPosi >= 0 && itemClickListener != null) {
                        itemClickListener.onItemClick(parent, view, nowPosi, id);
                    }
                }
            }
        });
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.longClickListener = onItemLongClickListener;
        getViewHolderIntance();
        mPullListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Same mapping as for clicks: the list's header count is subtracted from the raw
                // position.
                int nowPosi = position - mPullListView.getRefreshableView().getHeaderViewsCount();
                if (getData() != null && nowPosi >= 0 && nowPosi < getData().size() && longClickListener != null) {
                    longClickListener.onItemLongClick(adapterView, view, nowPosi, id);
                }
                // Long clicks are always consumed; those off the data are dropped, as clicks are.
                return true;
            }
        });
    }

    public void gotoIndex(int index) {
        ListView listView = mPullListView.getRefreshableView();
        // Clamped: with 8 rows, index 20 selects 7 and -1 selects 0; with no rows the value is -1.
        listView.setSelection(Math.min(listView.getCount() - 1, Math.max(0, index)));
    }

    /**
     * 滚动到尾部
     */
    public void gotoLastItem() {
        ListView listView = mPullListView.getRefreshableView();
        // Raw list position of the last row, so trailing footers count as rows here.
        listView.setSelection(listView.getCount() - 1);
    }


}

/*
 * Base for pull-to-refresh list holders: getViewHolder creates the list holder and records its
 * pull-to-refresh list, which the other methods reach directly or through getAbsListView. Item
 * click and long-click listeners are wrapped so the caller gets a data index, the list position
 * minus the header count, and only when that index falls inside getData(). Selection methods work
 * in list positions, where headers are counted, so data index i with h headers is position i + h.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BasePAdapterViewHolder;
import z.td.component.holder.listener.IHoderCreater;

public abstract class PullListViewHolder<Data> extends BasePAdapterViewHolder<Data, BoxPListViewHolder> {

    /**
     * Assigned only in getViewHolder; methods that read it directly need the holder created first.
     */
    private PullToRefreshListView mPullListView;

    /**
     * The caller's listeners, read by the wrapping listeners at click time, so setting a new one
     * replaces the old.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public PullListViewHolder(Context context) {
        super(context);
    }

    public PullListViewHolder(Context context, IHoderCreater<Data> creater) {
        super(context, creater);
    }

    @Override
    protected BoxPListViewHolder getViewHolder() {
        BoxPListViewHolder boxPListViewHolder = new BoxPListViewHolder(mContext);
        // The holder's root must be a PullToRefreshListView, or the cast fails.
        mPullListView = (PullToRefreshListView) boxPListViewHolder.getRootView();
        return boxPListViewHolder;
    }

    /**
     * 设置listview的间隔符颜色
     *
     * @param id
     */
    public void setListViewDivider(int id, int height) {
        ListView listView = getAbsListView();
        listView.setDivider(mContext.getResources().getDrawable(id));
        // The height is passed through as pixels.
        listView.setDividerHeight(height);
    }

    /**
     * 设置listview的间隔符颜色
     *
     * @param id
     */
    public void setListViewDivider(int id) {
        ListView listView = getAbsListView();
        listView.setDivider(mContext.getResources().getDrawable(id));
        // Fixed at a height of 1 pixel.
        listView.setDividerHeight(1);
    }

    public void addHeaderView(View v) {
        ListView listView = getAbsListView();
        listView.addHeaderView(v);
    }

    public void setListViewSelector(int resID) {
        ListView listView = getAbsListView();
        listView.setSelector(resID);
    }

    public void removeHeaderView(View v) {
        ListView listView = getAbsListView();
        listView.removeHeaderView(v);
    }

    public void addFooterView(View v) {
        ListView listView = getAbsListView();
        listView.addFooterView(v);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // getViewHolderIntance() runs before mPullListView is read below, and mPullListView is
        // only assigned in getViewHolder.
        getViewHolderIntance();
        this.mOnItemClickListener = onItemClickListener;
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every click is tracked with its raw list position, before any header or range
                // check.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // With 2 headers, list position 5 gives data index 3, passed on if getData() has
                // more than 3 items; position 1 gives -1 and is dropped.
                int nowPos = position - mPullListView.getRefreshableView().getHeaderViewsCount();
                if (getData() != null && nowPos < getData().size()) {
                    if (nowPos >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(parent, view, nowPos, id);
                    }
                }
            }
        });
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        getViewHolderIntance();
        this.mOnItemLongClickListener = onItemLongClickListener;
        mPullListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                int nowPos = position - mPullListView.getRefreshableView().getHeaderViewsCount();
                // Long clicks on headers, footers or with no data are dropped, as clicks are.
                if (getData() != null && nowPos >= 0 && nowPos < getData().size() && mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(adapterView, view, nowPos, id);
                }
                // Always consumes the long click, even when it was dropped.
                return true;
            }
        });
    }

    /**
     * 设置滚动监听
     *
     * @param onScrollListener
     */
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Goes through the holder rather than mPullListView, so it works on whichever list the
        // holder creates.
        getViewHolderIntance().getPullTorefreshListView().setOnScrollListener(onScrollListener);
    }

    /**
     * 滚动到尾部
     */
    public void gotoLastItem() {
        // With no rows, getCount() - 1 is -1 and that is what setSelection receives.
        ListView listView = mPullListView.getRefreshableView();
        // The list position already counts the headers.
        listView.setSelection(listView.getCount() - 1);
    }

    public int getHeaderViewsCount() {
        ListView listView = mPullListView.getRefreshableView();
        return listView.getHeaderViewsCount();
    }

    /**
     * 定位到某个位置
     */
    public void setSelection(int position) {
        ListView listView = mPullListView.getRefreshableView();
        // Clamped to the list's range: with 10 rows, 15 becomes 9 and -3 becomes 0; on an empty
        // list the result is -1.
        listView.setSelection(Math.min(listView.getCount() - 1, Math.max(0, position)));
    }

    public int getFooterViewsCount() {
        ListView listView = mPullListView.getRefreshableView();
        return listView.getFooterViewsCount();
    }
}

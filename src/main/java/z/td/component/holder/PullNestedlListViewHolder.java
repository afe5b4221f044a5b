/*
 * Base for pull-to-refresh holders over a nested list view. getViewHolder creates the holder and
 * records its list, and intercept and over-scroll settings are passed straight to that list.
 * Divider, selector, header and footer calls go through getAbsListView. Click and long-click
 * wrappers turn list positions into data indexes by subtracting the header count and pass on only
 * indexes inside getData(). Selection, scroll and count methods work on the raw list, where
 * headers count as positions.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshNestedListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BasePAdapterViewHolder;
import z.td.component.holder.listener.IHoderCreater;

public abstract class PullNestedlListViewHolder<Data> extends BasePAdapterViewHolder<Data, BoxPNestedListViewHolder> {

    /**
     * Assigned only in getViewHolder, so the pass-through setters below need the holder created
     * before they are called.
     */
    private PullToRefreshNestedListView mPullListView;

    /**
     * Read by the wrapping listeners when a click happens; a later setter call replaces them.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public PullNestedlListViewHolder(Context context) {
        super(context);
    }

    public PullNestedlListViewHolder(Context context, IHoderCreater<Data> creater) {
        super(context, creater);
    }

    @Override
    protected BoxPNestedListViewHolder getViewHolder() {
        BoxPNestedListViewHolder boxPListViewHolder = new BoxPNestedListViewHolder(mContext);
        // The holder's root must be a PullToRefreshNestedListView, or the cast fails.
        mPullListView = (PullToRefreshNestedListView) boxPListViewHolder.getRootView();
        return boxPListViewHolder;
    }

    public void setOnInterceptEvnetCall(PullToRefreshBase.OnInterceptEvnetCall call) {
        // Handed to the pull-to-refresh list unchanged.
        mPullListView.setOnInterceptEvnetCall(call);
    }

    public void setOverScroll(boolean isOverScroll) {
        // Both over-scroll setters pass their flag to the list as given.
        mPullListView.setOverScroll(isOverScroll);
    }

    public void setOverScrollEnable(boolean isOverScrollEnable) {
        mPullListView.setOverScrollEnable(isOverScrollEnable);
    }

    /**
     * 设置listview的间隔符颜色
     *
     * @param id
     */
    public void setListViewDivider(int id) {
        ListView listView = getAbsListView();
        listView.setDivider(mContext.getResources().getDrawable(id));
        // Fixed at 1 pixel; the overload below takes the height in pixels.
        listView.setDividerHeight(1);
    }

    /**
     * 设置listview的间隔符颜色
     *
     * @param id
     */
    public void setListViewDivider(int id, int height) {
        ListView listView = getAbsListView();
        listView.setDivider(mContext.getResources().getDrawable(id));
        // Height is used as given, in pixels.
        listView.setDividerHeight(height);
    }

    public void setListViewSelector(int resID) {
        ListView listView = getAbsListView();
        listView.setSelector(resID);
    }

    public void addHeaderView(View v) {
        ListView listView = getAbsListView();
        listView.addHeaderView(v);
    }

    public void addFooterView(View v) {
        ListView listView = getAbsListView();
        listView.addFooterView(v);
    }

    public void removeHeaderView(View v) {
        ListView listView = getAbsListView();
        listView.removeHeaderView(v);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Runs before mPullListView is read; mPullListView is only assigned in getViewHolder.
        getViewHolderIntance();
        this.mOnItemClickListener = onItemClickListener;
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every click is tracked with its raw list position, including clicks on headers.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // With 1 header and 4 data items, positions 1 to 4 map to indexes 0 to 3; position
                // 0 and a footer at 5 give -1 and 4 and are dropped.
                int nowPosi = position - mPullListView.getRefreshableView().getHeaderViewsCount();
                // A click before data is set is dropped.
                if(getData() != null && nowPosi < getData().size()){
                    if (nowPosi >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(parent, view, nowPosi, id);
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
                // Uses the same header offset as the click wrapper.
                int nowPosi = position - mPullListView.getRefreshableView().getHeaderViewsCount();
                // Long clicks on headers, footers or with no data are dropped, as clicks are.
                if (getData() != null && nowPosi >= 0 && nowPosi < getData().size() && mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(adapterView, view, nowPosi, id);
                }
                // Consumed in every case, including when the press is dropped.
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
        // Reaches the list through the holder instead of mPullListView.
        getViewHolderIntance().getPullTorefreshListView().setOnScrollListener(onScrollListener);
    }

    /**
     * 滚动到尾部
     */
    public void gotoLastItem() {
        ListView listView = mPullListView.getRefreshableView();
        // The list position already counts the headers.
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * 定位到某个位置
     */
    public void setSelection(int position) {
        ListView listView = mPullListView.getRefreshableView();
        // Clamped: with 6 rows, 9 selects 5 and -2 selects 0; an empty list yields -1.
        listView.setSelection(Math.min(listView.getCount() - 1, Math.max(0, position)));
    }

    public int getHeaderViewsCount() {
        ListView listView = mPullListView.getRefreshableView();
        // Callers can add this to a data index to get the list position that setSelection takes.
        return listView.getHeaderViewsCount();
    }

    public int getFooterViewsCount() {
        ListView listView = mPullListView.getRefreshableView();
        return listView.getFooterViewsCount();
    }
}

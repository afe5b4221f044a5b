/*
 * Stand-in for the maker's pull-to-refresh list base (…lib.widget.pulltorefresh), which is not
 * published: a PullToRefreshBase around a list or grid that takes its adapter, click and scroll
 * listeners, tells its OnLastItemVisibleListener when the last row comes into view, keeps the
 * intercept callback it is given and can turn the list's over-scroll off.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.pulltorefreshbaseinterface.OnLastItemVisibleListener;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener mOnScrollListener;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private int mNotifiedCount = -1;
    private OnInterceptEvnetCall mOnInterceptEvnetCall;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * Kept for the nested list and sticky grid holders.
     */
    public void setOnInterceptEvnetCall(OnInterceptEvnetCall call) {
        mOnInterceptEvnetCall = call;
    }

    public void setOverScrollEnable(boolean isOverScrollEnable) {
        getRefreshableView().setOverScrollMode(isOverScrollEnable ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Told once for each last row that comes into view.
        boolean lastVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (lastVisible && totalItemCount != mNotifiedCount && mOnLastItemVisibleListener != null) {
            mNotifiedCount = totalItemCount;
            mOnLastItemVisibleListener.onLastItemVisible();
        } else if (!lastVisible) {
            mNotifiedCount = -1;
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

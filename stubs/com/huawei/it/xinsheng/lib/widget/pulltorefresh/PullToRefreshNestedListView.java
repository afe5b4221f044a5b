/*
 * Stand-in for the maker's pull-to-refresh nested list (…lib.widget.pulltorefresh), which is not
 * published: a PullToRefreshAdapterViewBase around a NestedListView that keeps the intercept
 * callback it is given and can turn the list's over-scroll off.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshNestedListView extends PullToRefreshAdapterViewBase<NestedListView> {

    private OnInterceptEvnetCall mOnInterceptEvnetCall;

    public PullToRefreshNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NestedListView createRefreshableView(Context context, AttributeSet attrs) {
        return new NestedListView(context);
    }

    public void setOnInterceptEvnetCall(OnInterceptEvnetCall call) {
        mOnInterceptEvnetCall = call;
    }

    public void setOverScroll(boolean isOverScroll) {
        setOverScrollEnable(isOverScroll);
    }

    public void setOverScrollEnable(boolean isOverScrollEnable) {
        getRefreshableView().setOverScrollMode(isOverScrollEnable ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }
}

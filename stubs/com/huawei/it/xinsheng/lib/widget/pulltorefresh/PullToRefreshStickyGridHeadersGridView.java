/*
 * Stand-in for the maker's pull-to-refresh sticky-header grid (…lib.widget.pulltorefresh), which is not
 * published: a PullToRefreshAdapterViewBase around a StickyGridHeadersGridView that keeps the intercept
 * callback it is given and can turn the list's over-scroll off.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshStickyGridHeadersGridView extends PullToRefreshAdapterViewBase<StickyGridHeadersGridView> {

    private OnInterceptEvnetCall mOnInterceptEvnetCall;

    public PullToRefreshStickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyGridHeadersGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new StickyGridHeadersGridView(context);
    }

    public void setOnInterceptEvnetCall(OnInterceptEvnetCall call) {
        mOnInterceptEvnetCall = call;
    }

    public void setOverScrollEnable(boolean isOverScrollEnable) {
        getRefreshableView().setOverScrollMode(isOverScrollEnable ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }
}

/*
 * Stand-in for the maker's pull-to-refresh nested list (…lib.widget.pulltorefresh), which is not
 * published: a PullToRefreshAdapterViewBase around a NestedListView.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshNestedListView extends PullToRefreshAdapterViewBase<NestedListView> {

    public PullToRefreshNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NestedListView createRefreshableView(Context context, AttributeSet attrs) {
        return new NestedListView(context);
    }

    public void setOverScroll(boolean isOverScroll) {
        setOverScrollEnable(isOverScroll);
    }
}

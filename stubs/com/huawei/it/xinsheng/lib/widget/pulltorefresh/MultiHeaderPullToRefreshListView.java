/*
 * Stand-in for the maker's pull-to-refresh list with several headers (…lib.widget.pulltorefresh), which is not
 * published: a PullToRefreshAdapterViewBase around a ListView.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MultiHeaderPullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public MultiHeaderPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }
}

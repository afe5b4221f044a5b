/*
 * Stand-in for the maker's nested list (…lib.widget.pulltorefresh), which is not published: a
 * ListView that takes part in nested scrolling.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.widget.ListView;

public class NestedListView extends ListView {

    public NestedListView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }
}

/*
 * Stand-in for the maker's sticky-header grid (…lib.widget.pulltorefresh), which is not published.
 * Drawing sticky headers would outgrow its callers, so this is a plain GridView.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.widget.GridView;

public class StickyGridHeadersGridView extends GridView {

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }
}

/*
 * Stand-in for the maker's last-item callback (…lib.widget.pulltorefresh), which is not published.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh.pulltorefreshbaseinterface;

public interface OnLastItemVisibleListener {
    void onLastItemVisible();
}

/*
 * Stand-in for the maker's sticky-header grid adapter (…lib.widget.pulltorefresh), which is not
 * published: a ListAdapter that also tells the header each item sits under.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}

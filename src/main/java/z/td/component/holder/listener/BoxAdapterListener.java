/*
 * Interface that accepts a BaseListViewAdapter and takes back a list of views to reclaim.
 */
package z.td.component.holder.listener;

import android.view.View;

import java.util.List;

import z.td.component.holder.base.BaseListViewAdapter;

/**
 * <p>
 * 保留控件引用，回收利用控件
 * </p>
 */

public interface BoxAdapterListener {

    void setAdapter(BaseListViewAdapter<?> adapter);

    void reclaimViews(List<View> views);
}

package z.td.component.holder.listener;

import android.widget.AbsListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshAdapterViewBase;

/**
 * @param <VIEW>
 */
public interface BoxPAdapterListener<VIEW extends AbsListView> {

    /**
     * 需要加载数据的时候，会调这个方法
     * @param isCache 是否是缓存数据（备用）
     */
    public void onRefresh(boolean isCache);

    /**
     * 需要 加载更多 的时候，会调这个方法
     * @return
     */
    public <T extends PullToRefreshAdapterViewBase<VIEW>> T getPullTorefreshListView();

}

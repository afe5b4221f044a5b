/*
 * Supplies a pull-to-refresh scroll view that is inflated once and reused. It extends the plain
 * base holder, so it has no adapter or recycler handling.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshScrollView;

import z.td.R;
import z.td.component.holder.base.BoxBaseHolder;

public class BoxPScrollViewHolder extends BoxBaseHolder {

    private PullToRefreshScrollView mScrollView;

    public BoxPScrollViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        if(mScrollView == null) {
            mScrollView = (PullToRefreshScrollView) inflate(R.layout.my_main_ppullscrollview);
        }
        return mScrollView;
    }
}

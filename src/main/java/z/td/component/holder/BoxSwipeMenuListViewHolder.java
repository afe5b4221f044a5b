/*
 * Provides a SwipeMenuListView that is constructed in code from mContext and kept after the first
 * initView. setAdapter does nothing until then, and reclaimViews clears the list's internal
 * recycler through reflection.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import java.util.List;

import z.td.component.holder.base.BaseListViewAdapter;
import z.td.component.utils.ReflectHelper;
import z.td.component.view.swipemenu.SwipeMenuListView;

public class BoxSwipeMenuListViewHolder extends BoxAdapterHolder {

    private SwipeMenuListView mSlipListView;

    public BoxSwipeMenuListViewHolder(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(BaseListViewAdapter<?> adapter) {
        if (mSlipListView != null) {
            mSlipListView.setAdapter(adapter);
            mSlipListView.setRecyclerListener(adapter);
        }
    }

    @Override
    public void reclaimViews(List<View> scrapViews) {
        try {
            // Any Throwable from these reflective steps is caught, so this method never reports a
            // failure.
            Object recycler = ReflectHelper.getInstanceField(mSlipListView, "mRecycler");
            ReflectHelper.invokeInstanceMethod(recycler, "clear");
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    protected View initView() {
        if (mSlipListView == null) {
            mSlipListView = new SwipeMenuListView(mContext);
        }
        return mSlipListView;
    }
}

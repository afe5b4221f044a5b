/*
 * Provides a MeasureListView that is built in code from the holder's context instead of a layout,
 * created lazily in initView and kept for reuse. setAdapter wires in the adapter and its recycler
 * callback only after that, and reclaimViews clears the list's internal recycler through
 * reflection.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import java.util.List;

import z.td.component.holder.base.BaseListViewAdapter;
import z.td.component.utils.ReflectHelper;
import z.td.component.view.MeasureListView;

public class BoxMeasureListViewHolder extends BoxAdapterHolder {

    private MeasureListView mMeasureListView;

    public BoxMeasureListViewHolder(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(BaseListViewAdapter<?> adapter) {
        if (mMeasureListView != null) {
            mMeasureListView.setAdapter(adapter);
            mMeasureListView.setRecyclerListener(adapter);
        }

    }

    @Override
    public void reclaimViews(List<View> scrapViews) {
        try {
            Object recycler = ReflectHelper.getInstanceField(mMeasureListView, "mRecycler");
            ReflectHelper.invokeInstanceMethod(recycler, "clear");
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    protected View initView() {
        if (mMeasureListView == null) {
            // Built directly with mContext, so no layout resource is involved.
            mMeasureListView = new MeasureListView(mContext);
        }
        return mMeasureListView;
    }
}

/*
 * Base class for pull-to-refresh holders, typed by the scrolling list view inside the refresh
 * widget. It supplies reclaimViews, which reaches that inner view through
 * getPullTorefreshListView.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import java.util.List;

import z.td.component.holder.listener.BoxPAdapterListener;
import z.td.component.utils.ReflectHelper;

public abstract class BoxPAdapterHolder<VIEW extends AbsListView> extends BoxAdapterHolder implements BoxPAdapterListener<VIEW> {

    public BoxPAdapterHolder(Context context) {
        super(context);
    }

    @Override
    public void reclaimViews(List<View> scrapViews) {
		// This call sits outside the try, so a null refresh widget still throws; only the
		// reflective clear is silenced.
		AbsListView absListView = getPullTorefreshListView().getRefreshableView();
    	try {
			Object recycler = ReflectHelper.getInstanceField(absListView, "mRecycler");
			ReflectHelper.invokeInstanceMethod(recycler, "clear");
		} catch (Throwable e) {
			// ignore
		}
	}
}

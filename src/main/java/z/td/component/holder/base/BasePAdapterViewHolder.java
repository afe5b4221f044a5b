/*
 * Adapter view holder with a pull-to-refresh list that turns on the ZShow state view in both
 * constructors. A retry from the error view becomes a refresh: the list jumps to the top and the
 * inner holder's refresh starts. Fetching the inner holder also tries to recolor the list's bottom
 * edge glow.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.AbsListView;
import android.widget.EdgeEffect;

import z.td.component.holder.BoxPAdapterHolder;
import z.td.component.holder.listener.IHoderCreater;
import z.td.component.utils.ReflectHelper;

public abstract class BasePAdapterViewHolder<Data, ADAPTERHOLDER extends BoxPAdapterHolder<?>>
		extends BaseAdapterViewHolder<Data, ADAPTERHOLDER> {

	public BasePAdapterViewHolder(Context context) {
		super(context);
		// Must be set before getRootView first runs, because initView decides then whether to wrap
		// the content in ZShowView.
		setIsZShow(true);
	}

	public BasePAdapterViewHolder(Context context, IHoderCreater<Data> creater) {
		super(context, creater);
		setIsZShow(true);
	}

	@Override
	protected void onErrorRefresh(boolean isNeedAnimation) {
		// Error retry always refreshes the list, with the animation flag passed through.
		setRefresh(isNeedAnimation);
	}

	@Override
	public ADAPTERHOLDER getViewHolderIntance() {
		ADAPTERHOLDER holder = super.getViewHolderIntance();
		try {
			// Runs on each call, on Android 5.0 and later. Any reflection or cast failure is
			// swallowed and the holder is still returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// 通过反射设置列表底部边缘效果的颜色
				Object value = ReflectHelper.getInstanceField(getAbsListView(), "mEdgeGlowBottom");
				((EdgeEffect) value).setColor(Color.parseColor("#55666666"));
			}
		} catch (Throwable e) {
		}
		return holder;
	}

	public BaseAdapterViewHolder<?, ?> setRefresh(boolean isNeedAnimation) {
		// Scrolls to the first row before the refresh starts.
		getAbsListView().setSelection(0);
		holder.onRefresh(isNeedAnimation);
		return this;
	}

	public <T extends AbsListView> T getAbsListView() {
		// Unchecked cast: T must match the refreshable view's real type, or the caller gets a
		// ClassCastException on assignment.
		return (T) holder.getPullTorefreshListView().getRefreshableView();
	}

}

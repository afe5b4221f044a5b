/*
 * Base holder that wraps an inner BoxBaseHolder view holder and can put a ZShowView state layer
 * around it. The inner holder is created in the constructor, and the state layer only when
 * initView runs with isZShow set. Every state method is then a no-op unless isZShow is true. The
 * empty, error and no-network states first call hideContentView so subclasses can clear their
 * content, and an error retry goes back through onErrorRefresh.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;

public abstract class BaseViewHolder<Data, VIEWHOLDER extends BoxBaseHolder> extends BaseHolder<Data> {

	/**
	 * Created by the constructor through getViewHolderIntance, so getViewHolder runs before
	 * subclass fields are assigned.
	 */
	protected VIEWHOLDER holder;

	/**
	 * Exists only after initView ran with isZShow true; the state methods below need it once
	 * isZShow is set.
	 */
	private IZShowable zShow;

	private boolean isZShow = false;

	public BaseViewHolder(Context context) {
		super(context);
		getViewHolderIntance();
	}

	@Override
	protected View initView() {
		View rootViewZshow;
		if (isZShow) {
			// The inner holder's root view becomes the content inside the state view, and the
			// state view's root becomes this holder's root.
			zShow = new ZShowView(mContext, holder.getRootView()) {
				@Override
				public void onErrorRetry() {
					super.onErrorRetry();
					// Retry shows the loading state and then hands over to the subclass's
					// onErrorRefresh with animation on.
					setStateLoading(false);
					BaseViewHolder.this.onErrorRefresh(true);
				}
			};
			rootViewZshow = zShow.getRootViewZshow();
		} else {
			rootViewZshow = holder.getRootView();
		}
		return rootViewZshow;
	}

	@Override
	public View getRootView() {
		return super.getRootView();
	}
	
	public void setZShowDefultState(IZShowable zShow) {
		if (zShow != null) {
			// Acts on the given state view, not on this holder's own.
			zShow.setStateLoading(true);
		}
	}

	protected void onDismodeChange(boolean day) {
		if (isZShow && zShow != null) {
			zShow.onDisModeChangeZ(day);
		}
	}

	protected abstract VIEWHOLDER getViewHolder();

	public VIEWHOLDER getViewHolderIntance() {
		// Lazy, so repeated calls return the same inner holder.
		if (holder == null) {
			holder = getViewHolder();
		}
		return holder;
	}

	// ******************* 状态处理

	public BaseViewHolder<?, ?> setIsZShow(boolean isZShow) {
		this.isZShow = isZShow;
		return this;
	}

	public BaseViewHolder<?, ?> setEmptyDesString(String emptyDesStr) {
		if (isZShow) {
			zShow.setEmptyDesString(emptyDesStr);
		}
		return this;
	}

	public int getCurrentState() {
		// Reports 0 when the state view is off.
		return isZShow ? zShow.getCurrentState() : 0;
	}

	public void setStateNone() {
		if (isZShow) {
			zShow.setStateNone();
		}
	}

	public void setStateLoading() {
		if (isZShow) {
			// Whether the loading view is shown comes from isShowLoadingView; the adapter subclass
			// shows it only while its list is empty.
			zShow.setStateLoading(isShowLoadingView());
		}
	}

	public void setStateEmpty() {
		if (isZShow) {
			// The content is hidden before the state view switches, so an adapter subclass empties
			// its list first.
			hideContentView();
			zShow.setStateEmpty();
		}
	}

	public void setStateError(String errorInfo) {
		if (isZShow) {
			hideContentView();
			zShow.setStateError(errorInfo);
		}
	}

	public void setStateNoNetwork() {
		if (isZShow) {
			hideContentView();
			zShow.setStateNoNetwork();
		}
	}

	public void setStateSuccess() {
		if (isZShow) {
			zShow.setStateSuccess();
		}
	}

	/**
	 * @return 默认不显示加载视图
	 */
	protected boolean isShowLoadingView() {
		// The base shows no loading view; subclasses decide when data is missing.
		return false;
	}

	protected void hideContentView() {

	}

	protected abstract void onErrorRefresh(boolean isNeedAnimation);

}

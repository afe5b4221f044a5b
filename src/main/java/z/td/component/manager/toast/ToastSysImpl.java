/*
 * Default chainable toast. Each setter stores a value in a field and returns this. show() then
 * builds a horizontal layout with an optional icon and white text, wraps it in a centred Toast and
 * keeps the Toast for cancel(). The context is the application context from ContextManager, and
 * display metrics are cached once for dp2px. Subclasses reuse the protected fields and dp2px.
 */
package z.td.component.manager.toast;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import z.td.R;
import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.interfaces.IToastable;

public class ToastSysImpl implements IToastable {
	/**
	 * Toast's own lengths, because mTime is passed straight to setDuration.
	 */
	public static int LENGTH_LONG  = Toast.LENGTH_LONG;
	public static int LENGTH_SHORT = Toast.LENGTH_SHORT;

	/**
	 * This is the application context, because the constructor takes it from
	 * ContextManager.getAppContext().
	 */
	protected Context      mContext;
	/**
	 * px和dp转换
	 **/
	private   DisplayMetrics mMetrics;
	protected String         mMsg;
	protected int            mIconResId, mMsgId;
	/**
	 * Null until show() runs; each show() replaces it, so cancel() reaches only the latest toast.
	 */
	Toast toast;
	protected long mTime;

	/**
	 * getAppContext must already return a context, because its resources are read at once for the
	 * metrics.
	 */
	public ToastSysImpl() {
		mContext = ContextManager.getAppContext();
		mMetrics = mContext.getResources().getDisplayMetrics();
	}

	@NonNull
	@Override
	public IToastable setMsg(String zMsg) {
		// This does not clear mMsgId, so an id set earlier still takes precedence in show().
		mMsg = zMsg;
		return this;
	}

	@Override
	public IToastable setMsg(@StringRes int iStringResId) {
		// Zero means unset, and show() then falls back to mMsg.
		mMsgId = iStringResId;
		return this;
	}

	@Override
	public IToastable setTime(long time) {
		// The value is stored as a long but cast to int in show(), so it should be one of the
		// LENGTH constants.
		mTime = time;
		return this;
	}

	@Override
	public IToastable setIcon(@DrawableRes int iconResId) {
		// Zero means no icon view is added.
		mIconResId = iconResId;
		return this;
	}

	@Override
	public IToastable show() {
		LinearLayout llToast = new LinearLayout(mContext);
		llToast.setBackgroundResource(R.drawable.toast_bg_drawable);
		llToast.setOrientation(LinearLayout.HORIZONTAL);
		llToast.setGravity(Gravity.CENTER);
		int pad_LR = dp2px(16f);
		int pad_TB = dp2px(12f);
		llToast.setPadding(pad_LR, pad_TB, pad_LR, pad_TB);

		/** 设置toast消息ico **/
		if (mIconResId != 0) {
			ImageView iv_ico = new ImageView(mContext);
			iv_ico.setImageResource(mIconResId);
			// The icon is a 20dp square with an 8dp gap before the text; at density 1.5 that is
			// 30px and 12px.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(20f), dp2px(20f));
			layoutParams.rightMargin = dp2px(8f);
			llToast.addView(iv_ico, layoutParams);
		}

		TextView tvToast = new TextView(mContext);
		tvToast.setMinHeight(dp2px(20f));
		tvToast.setGravity(Gravity.CENTER_VERTICAL);
		tvToast.setTextColor(Color.WHITE);
		//设置消息文字
		if (mMsgId == 0) {
			tvToast.setText(mMsg);
		}
		else {
			tvToast.setText(mMsgId);
		}

		llToast.addView(tvToast);

		// Each call creates a new Toast rather than reusing the previous one.
		toast = new Toast(mContext);
		toast.setView(llToast);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration((int) mTime);
		toast.show();
		return this;
	}

	protected int dp2px(float dp) {
		// The value is dp times density, truncated by the int cast: 16dp at density 1.33 is 21.28,
		// which gives 21px.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mMetrics));
	}

	@Override
	public IToastable cancel() {
		// Guards against cancel() before any show(), when the field is still null.
		if (toast != null) {
			toast.cancel();
		}
		return this;
	}
}

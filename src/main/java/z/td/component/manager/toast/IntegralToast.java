/*
 * Builds and shows a centred toast with a CoinView stacked above the message text. It reuses the
 * context, message, duration and dp conversion that ToastSysImpl's constructor and setters fill
 * in, and it never draws the icon set through setIcon.
 */
package z.td.component.manager.toast;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import z.td.R;
import z.td.component.manager.toast.interfaces.IToastable;
import z.td.component.view.CoinView;

public class IntegralToast extends ToastSysImpl {
	@Override
	public IToastable show() {
		LinearLayout llToast = new LinearLayout(mContext);
		llToast.setBackgroundResource(R.drawable.toast_bg_drawable);
		llToast.setOrientation(LinearLayout.VERTICAL);
		llToast.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad_LR = dp2px(16f);
		int pad_TB = dp2px(12f);
		// The top padding is zero, so the coin sits flush with the background's top edge. At
		// density 2.0, for example, 16dp gives 32px on each side.
		llToast.setPadding(pad_LR, 0, pad_LR, pad_TB);

		CoinView iv_ico = new CoinView(mContext);
		llToast.addView(iv_ico);

		TextView tvToast = new TextView(mContext);
		tvToast.setMinHeight(dp2px(20f));
		tvToast.setTextColor(Color.WHITE);
		tvToast.setGravity(Gravity.CENTER_VERTICAL);
		//设置消息文字
		if (mMsgId == 0) {
			// A non-zero id from setMsg(int) wins over the text; mMsg is shown only while the id
			// is 0.
			tvToast.setText(mMsg);
		}
		else {
			tvToast.setText(mMsgId);
		}

		llToast.addView(tvToast);

		// The toast is stored in the inherited field so that cancel() can dismiss it.
		toast = new Toast(mContext);
		toast.setView(llToast);
		toast.setDuration((int) mTime);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return this;
	}
}

/*
 * Chainable toast contract: every setter returns the instance, so a configuration chain can end in
 * show() or cancel().
 */
package z.td.component.manager.toast.interfaces;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * 用于 toast 的快速设置和显示
 *
 */

public interface IToastable {
	IToastable cancel();

	IToastable setIcon(@DrawableRes int iconResId);

	IToastable setMsg(@StringRes int iStringResId);

	IToastable setMsg(String msg);

	IToastable setTime(long time);

	IToastable show();
}

/*
 * Static shortcuts that post toast building to ContextManager.doInMainThread. Each call builds a
 * fresh ToastSysImpl, or an IntegralToast for the integral variant, and chains message, duration
 * and show inside the Runnable. The success and failure helpers only pick a fixed drawable and
 * delegate to showIconMessage.
 */
package z.td.component.manager.toast;

import z.td.R;
import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.interfaces.IToastable;

public final class ToastEngine {
	/**
	 * The private constructor leaves only the static entry points.
	 */
	private ToastEngine() {
	}

	/**
	 * Returns a new, unshown instance without posting it anywhere, so the caller chooses the
	 * thread and calls show(); its cancel() reaches only the toast that this instance showed.
	 */
	public static IToastable getToastAble() {
		return newIToastable();
	}

	/**
	 * 短时显示
	 **/
	public static void $(final String msg) {
		ContextManager.doInMainThread(new Runnable() {
			@Override
			public void run() {
				// The instance is created inside run(), so its views are built on the thread that
				// doInMainThread runs the task on, not on the caller's thread.
				newIToastable().setMsg(msg).setTime(ToastSysImpl.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 短时显示
	 **/
	public static void $(final int msgId) {
		ContextManager.doInMainThread(new Runnable() {
			@Override
			public void run() {
				newIToastable().setMsg(msgId).setTime(ToastSysImpl.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 长时显示
	 **/
	public static void longToast(final String msg) {
		ContextManager.doInMainThread(new Runnable() {
			@Override
			public void run() {
				newIToastable().setMsg(msg).setTime(ToastSysImpl.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 加图标的 toast
	 *
	 * @param resId
	 * @param msg
	 */
	public static void showIconMessage(final int resId, final String msg) {
		ContextManager.doInMainThread(new Runnable() {
			@Override
			public void run() {
				// The icon id is non-zero here, so ToastSysImpl.show adds the 20dp image before
				// the text.
				newIToastable().setIcon(resId).setMsg(msg).setTime(ToastSysImpl.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 带金币图标的积分 toast
	 *
	 * @param msg
	 */
	public static void showIntegralMsg(final String msg) {
		ContextManager.doInMainThread(new Runnable() {
			@Override
			public void run() {
				// This path bypasses newIToastable and always uses the coin layout.
				new IntegralToast().setMsg(msg).setTime(ToastSysImpl.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 成功提示的toast
	 *
	 * @param msg
	 */
	public static void showSuccessMessage(String msg) {
		showIconMessage(R.drawable.operation_success, msg);
	}

	public static void showFailureMessage(String msg) {
		showIconMessage(R.drawable.operation_failure, msg);
	}

	/**
	 * This is the one place that picks the implementation for all the non-integral shortcuts.
	 */
	private static IToastable newIToastable() {
		return new ToastSysImpl();
	}
}

/*
 * Callback that ZBaseCallImpl fires on the main thread just before it delivers a successful
 * result.
 */
package z.td.component.protocol.publics.callback;

/**
 * 加载完成回调
 *
 */
public interface OnLoadListener {
	void onLoaded();
}

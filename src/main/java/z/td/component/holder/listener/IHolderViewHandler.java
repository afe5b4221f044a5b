/*
 * Callback for view events raised by a BaseHolder. The tag names the event kind: none, click, long
 * click or one of five hook views. The holder, its data and the view are passed along, and the
 * boolean result goes back to the caller.
 */
package z.td.component.holder.listener;

import android.view.View;

import z.td.component.holder.base.BaseHolder;

/**
 * <p>
 * view事件监听返回接口，参数中有View
 * </p>
 */

public interface IHolderViewHandler<T> {

    String TAG_NONE = "none";
    String TAG_CLICK = "click";
    String TAG_LONG_CLICK = "long_click";

    String TAG_HOOK_VIEW_1 = "hook_view_1";
    String TAG_HOOK_VIEW_2 = "hook_view_2";
    String TAG_HOOK_VIEW_3 = "hook_view_3";
    String TAG_HOOK_VIEW_4 = "hook_view_4";
    String TAG_HOOK_VIEW_5 = "hook_view_5";

    boolean onHolderViewHandle(String tag, BaseHolder<T> baseHolder, T data, View val);
}

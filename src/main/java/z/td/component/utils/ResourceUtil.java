/*
 * Reads resources and inflates layouts. Calls without a context use the application context from
 * `ContextManager`, which must be initialised first.
 */
package z.td.component.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import z.td.component.manager.ContextManager;

/**
 * 资源读取, 未传入上下文时使用 ContextManager 的 application 上下文
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return ContextManager.getAppContext().getString(resId);
    }

    public static View inflate(Context context, int layoutId) {
        // With no root, the layout's root element's layout params are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 布局加入 root 并返回 root
     */
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root, true);
    }

    public static int dip2px(float dip) {
        float density = ContextManager.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 3 dip at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dip * density + 0.5f);
    }

    public static float getDimension(int resId) {
        return ContextManager.getAppContext().getResources().getDimension(resId);
    }
}

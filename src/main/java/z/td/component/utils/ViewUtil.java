/*
 * View-tree helpers: typed lookup, detaching from a parent, and depth-first searches for
 * scrollable views. A view counts as scrollable if it is an AbsListView, RecyclerView, ScrollView
 * or WebView whose tag is not the string "no_scroll". Both searches check the view itself first,
 * then visit children from last to first.
 */
package z.td.component.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public final class ViewUtil {

    private ViewUtil() {

    }

    /**
     * The cast is unchecked here; a wrong V fails with ClassCastException where the caller assigns
     * the result.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V findViewById(View view, int vId) {
        return (V) view.findViewById(vId);
    }


    /**
     * 删除所有的parent  safe
     *
     * @param view view
     */
    public static void removeAllParent(final View view) {

        // Does nothing for a null view or one whose parent is not a ViewGroup.
        if (view != null) {
            if (view.getParent() != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    removeAllParent((View) view.getParent());
                }
            }
        }
    }

    /**
     * 深度搜索 ScrollView，从最后一个子 view 开始，返回找到的第一个
     *
     * @param parent 起始 view
     * @return null or Scroll view
     */
    public static View searchScrollView(View parent) {
        View child = null;
        if (isScrollView(parent)) {
            return parent;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) parent;
            // The first child, counting from the end, that holds a scrollable view decides the
            // result; null when none does.
            for (int i = vp.getChildCount() - 1; i >= 0; i--) {
                View cld = searchScrollView(vp.getChildAt(i));
                if (cld != null) {
                    child = cld;
                    break;
                }
            }
        }
        return child;
    }

    /**
     * @param parent 起始 view
     * @return 0 可以上下滑动  1 已经没法滑动了   2 没有ScorllView
     */
    public static int searchViewCanScrollVertically(View parent) {
        Rect rect = new Rect();
        // getGlobalVisibleRect is false when no part of the view is on screen, so hidden or
        // off-screen subtrees give 2 without being searched.
        if (parent.getVisibility() == View.VISIBLE && parent.getGlobalVisibleRect(rect)) {


            // 是否是ScorllView
            if (isScrollView(parent)) {

                // 判断是否达到底
                if (isViewScrollVertically(parent)) {
                    return 0;
                } else {
                    return 1;
                }

            } else {

                // 不是的话，支持 viewgroup
                if (parent instanceof ViewGroup) {

                    // 层级寻找
                    ViewGroup vp = (ViewGroup) parent;
                    for (int i = vp.getChildCount() - 1; i >= 0; i--) {
                        int canScrollVertically = searchViewCanScrollVertically(vp.getChildAt(i));
                        // Any child result of 0 or 1 ends the search; 2 is returned only when
                        // every child gave 2.
                        if (canScrollVertically == 0 || canScrollVertically == 1) {
                            return canScrollVertically;
                        }
                    }
                    return 2;
                } else {

                    // 啥也不是 没法滑动了
                    return 2;
                }
            }

        } else {

            // view 不可见或者没有size
            return 2;
        }
    }


    private static boolean isViewScrollVertically(View v) {
        // Direction -1 checks upward scrolling and 1 checks downward scrolling.
        return v.canScrollVertically(-1) ||  // 上
                v.canScrollVertically(1);    // 下
    }

    private static boolean isScrollView(View v) {
        boolean isScroll = (v instanceof AbsListView
                || v instanceof RecyclerView
                || v instanceof ScrollView
                || v instanceof WebView);
        LogUtil.$_sys("xxx: " + (v != null ? v.getClass().getSimpleName() : " ") + " " + isScroll);
        // A ScrollView tagged "no_scroll" is not scrollable itself, but as a ViewGroup its
        // children are still searched.
        return isScroll && !"no_scroll".equals(v.getTag());
    }

}

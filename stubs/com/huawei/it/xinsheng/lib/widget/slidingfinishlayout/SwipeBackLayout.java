/*
 * Stand-in for the maker's swipe-back layout (…lib.widget.slidingfinishlayout.SwipeBackLayout),
 * which is not published: a frame that holds the page and, while the gesture is on, finishes the
 * activity when the page is dragged from the left edge past a third of its width.
 */
package com.huawei.it.xinsheng.lib.widget.slidingfinishlayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private static final int EDGE_DP = 24;

    private Activity mActivity;
    private View mContentView;
    private boolean mEnableGesture = true;
    private float mDownX = -1;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToActivity(Activity activity, View contentView) {
        mActivity = activity;
        mContentView = contentView;
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean atEdge = mEnableGesture && ev.getX() < EDGE_DP * getResources().getDisplayMetrics().density;
            mDownX = atEdge ? ev.getX() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownX >= 0) {
            return ev.getX() - mDownX > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return onInterceptTouchEvent(ev) || mDownX >= 0;
        }
        if (mDownX < 0 || mContentView == null) {
            return false;
        }
        float dx = Math.max(0, ev.getX() - mDownX);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mContentView.setTranslationX(dx);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mDownX = -1;
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f && mActivity != null) {
                mActivity.finish();
            } else {
                mContentView.setTranslationX(0);
            }
        }
        return true;
    }
}

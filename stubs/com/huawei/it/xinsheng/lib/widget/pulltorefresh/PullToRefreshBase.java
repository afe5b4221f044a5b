/*
 * Stand-in for the maker's pull-to-refresh widget base (…lib.widget.pulltorefresh), which is not
 * published. A vertical LinearLayout around a refreshable view with a label above and below it: a
 * drag down from the top, or up from the bottom, past a threshold goes into refreshing and tells
 * the listener, as the mode allows; setRefreshing does the same as a pull from the top.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Handed in by holders that take part in their parent's touch handling.
     */
    public interface OnInterceptEvnetCall {
    }

    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    private static final int PULL_DP = 60;

    private final T mRefreshableView;
    private final TextView mHeaderLabel;
    private final TextView mFooterLabel;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderLabel = label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooterLabel = label(context);
        super.addView(mHeaderLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooterLabel, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * A child added in code goes inside the refreshable view.
     */
    @Override
    public void addView(View child) {
        ((ViewGroup) mRefreshableView).addView(child);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setRefreshing(boolean doScroll) {
        startRefreshing(true);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLabel.setVisibility(GONE);
        mFooterLabel.setVisibility(GONE);
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) {
                    mHeaderLabel.setText(label);
                }
                if (includeEnd) {
                    mFooterLabel.setText(label);
                }
            }
        };
    }

    private void startRefreshing(boolean fromStart) {
        mRefreshing = true;
        (fromStart ? mHeaderLabel : mFooterLabel).setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private boolean canPull(float dy) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        if (dy > 0) {
            return !mRefreshableView.canScrollVertically(-1);
        }
        return mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        float dy = ev.getY() - mDownY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY >= 0
                && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && canPull(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return true;
        }
        if (mDownY < 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            float dy = ev.getY() - mDownY;
            mDownY = -1;
            if (ev.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.abs(dy) > PULL_DP * getResources().getDisplayMetrics().density && canPull(dy)) {
                startRefreshing(dy > 0);
            }
        }
        return true;
    }
}

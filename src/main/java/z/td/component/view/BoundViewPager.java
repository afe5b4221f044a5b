/*
 * Extends ViewPager with an optional rubber-band pull at the first and last page. With bounce mode
 * on, onInterceptTouchEvent records where the touch went down and which page was showing. Once a
 * drag pulls outward past the touch slop, onTouchEvent stops feeding moves to ViewPager and shifts
 * the whole view with layout() at a reduced ratio. On release, a pull past the threshold reports
 * its direction to the sliding listener, and recoveryPosition animates back to the bounds saved at
 * the start of the pull.
 */
package z.td.component.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import z.td.R;
import z.td.component.constant.Broadcast;
import z.td.component.view.interfaces.OnSlidingListener;

/**
 * 处理自定义的Viewpager的滑动事件
 */
public class BoundViewPager extends ViewPager {

    /**
     * Bounds saved when an edge pull starts; empty means no pull is in progress, so
     * onTouchActionUp uses it to decide whether to spring back.
     */
    private Rect mRect = new Rect();

    private float mTouchSlop;

    /**
     * Snap-back time in ms for an offset of RATIO times the width; smaller offsets get
     * proportionally shorter times.
     */
    private static final int MAX_DURATION = 300 * 2;

    /**
     * Fraction of finger travel applied to the view, e.g. a 200 px drag moves the page 120 px.
     */
    private static final float RATIO = 0.6f;

    /**
     * Offset in pixels the view must exceed on release to notify the listener: the dimension
     * resource plus 15.
     */
    private int actionToLiveDest;//阀值

    /**
     * True while events go to ViewPager; false once an edge pull has taken over, until
     * recoveryPosition resets it.
     */
    private boolean handleDefault = true;

    private float downX = 0;

    private int currentItem;

    private int pagerCount;

    private boolean isNeedBound = false;//是否需要回弹

    public BoundViewPager(Context context) {
        super(context);
        initView(context);
    }

    public BoundViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private OnSlidingListener onSlidingListener;

    private void initView(Context context) {
        ViewConfiguration vcf = ViewConfiguration.get(context);
        mTouchSlop = vcf.getScaledTouchSlop();
        actionToLiveDest = this.getResources().getDimensionPixelSize(R.dimen.bound_viewpager_size) + 15;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // A null adapter gives zero pages; the count is read again on every ACTION_DOWN, so later
        // changes to the adapter's item count are picked up.
        pagerCount = adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Start point for the edge pull; onTouchEvent measures deltaX from this raw X, and
            // ACTION_DOWN is seen here before onTouchEvent.
            downX = ev.getRawX();
            currentItem = getCurrentItem();
            if (getAdapter() != null) {
                pagerCount = getAdapter().getCount();
            }
        }
        boolean isIntercept = false;
        // Any exception from ViewPager is swallowed and the event is then not intercepted.
        try {
            isIntercept = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            isIntercept = false;
        }
        return isIntercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 重写touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isHandled = true;
        if (!isNeedBound) {
            try {
                isHandled = super.onTouchEvent(ev);
            } catch (Exception e) {
                isHandled = false;
            }
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Reports and springs back before ViewPager receives the release at the end of
                    // the method.
                    onTouchActionUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Middle pages never pull; a single-page adapter has index 0 and takes the
                    // first-page branch.
                    if (currentItem != 0 && currentItem != pagerCount - 1) {
                        handleDefault = true;
                    } else {
                        float moveX = ev.getRawX();
                        float deltaX = moveX - downX;
                        if (currentItem == 0) {
                            // First page: only a rightward drag past the slop starts the pull;
                            // later moves shift the view by RATIO times deltaX, never left of its
                            // start.
                            if (deltaX > mTouchSlop && handleDefault) {
                                whetherConditionIsRight(deltaX);
                            } else if (!handleDefault) {
                                float moveDelta = RATIO * deltaX;
                                if (moveDelta >= 0) {
                                    layout((int) moveDelta, getTop(), getMeasuredWidth() + (int) moveDelta, getBottom());
                                }
                            }
                        } else {
                            // Last page mirrors this with leftward drags and offsets of zero or
                            // less.
                            if (deltaX < -mTouchSlop && handleDefault) {
                                whetherConditionIsRight(deltaX);
                            } else if (!handleDefault) {
                                int moveDeltX = (int) (RATIO * deltaX);
                                if (moveDeltX <= 0) {
                                    layout(moveDeltX, getTop(), getMeasuredWidth() + moveDeltX, getBottom());
                                }
                            }
                        }
                    }
                    // While pulling, the move is consumed here so ViewPager does not scroll as
                    // well.
                    if (!handleDefault) {
                        return isHandled;
                    }
                    break;
            }
            isHandled = super.onTouchEvent(ev);
        }
        return isHandled;
    }

    private void whetherConditionIsRight(float deltax) {
        // Only the first trigger of a drag saves the bounds, so later moves cannot replace the
        // resting position with a shifted one.
        if (mRect.isEmpty()) {
            mRect.set(getLeft(), getTop(), getRight(), getBottom());
        }
        handleDefault = false;
    }

    /**
     * 处理ACTION_UP事件的函数
     */
    private void onTouchActionUp() {
        int currentLeft = getLeft();
        // A negative left means the last page was pulled left, reported as 1; a positive left
        // comes from the first page, reported as 0.
        if (Math.abs(currentLeft) > actionToLiveDest) {
            if (currentLeft < 0) {
                if (onSlidingListener != null) {
                    onSlidingListener.onSliding(1);
                }
            } else {
                if (onSlidingListener != null) {
                    onSlidingListener.onSliding(0);
                }
            }
        }
        if (!mRect.isEmpty()) {
            recoveryPosition();
        }
    }

    /**
     * 回撤到原来的位置
     */
    private void recoveryPosition() {
        if (!handleDefault) {
            // Built from the shifted left before layout() below restores the bounds; in the other
            // order both offset and duration would be zero.
            TranslateAnimation ta = new TranslateAnimation(this.getLeft(), mRect.left, 0, 0);
            // Scales with distance: width 1000 and left 300 give 600*300/(0.6*1000) = 300 ms.
            ta.setDuration((int) (1.0f * MAX_DURATION * Math.abs(getLeft()) / (RATIO * getMeasuredWidth())));
            startAnimation(ta);
            layout(mRect.left, mRect.top, mRect.right, mRect.bottom);
            // Clearing the rectangle lets the next edge pull save fresh bounds.
            mRect.setEmpty();
            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Broadcast.BOUND_UPDATE_VIEW.send();
                }
            });
        }
        // Reset even when no pull ran, so the next gesture starts with default handling.
        handleDefault = true;
    }

    /**
     * Turns the pull handling on or off; when off, onTouchEvent only delegates to ViewPager.
     */
    public void isNeedBound(boolean isNeed) {
        this.isNeedBound = isNeed;
    }

    public void setOnSlidingListener(OnSlidingListener onSlidingListener) {
        this.onSlidingListener = onSlidingListener;
    }

}

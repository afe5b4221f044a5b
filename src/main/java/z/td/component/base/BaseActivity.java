/*
 * Base screen that builds its content through a fixed sequence of hooks, can wrap that content in
 * a swipe-to-close layout, and tells registered ILifeCycleAble listeners when it is destroyed.
 * onCreate runs onCreatePre before super.onCreate, then sets the content view, then calls
 * initContentView, initViewData, initViewListener and onCreateAfter in that order. The listener
 * list is guarded by synchronized(this) and is shared by registration and onDestroy. The
 * isPerformOnDestroy flag is read by the static helpers, which can also find the activity behind a
 * wrapped Context.
 */
package z.td.component.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout;

import java.util.LinkedList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

/**
 * 自定义BaseActivity 具备能力：
 * 1.可以注册生命周期回调，页面销毁时通知已注册的对象
 * 2.可以拖动关闭当前页面
 */
public abstract class BaseActivity extends FragmentActivity {


  /**
   * Holds the runtime simple name of the concrete subclass, so each subclass gets its own tag
   * without declaring one.
   */
  protected final String TAG = getClass().getSimpleName();

  /**
   * finish sets this as well as onDestroy, so it reads true from the moment finishing starts, not
   * only after the destroy callback.
   */
  private boolean isPerformOnDestroy = false;

  /**
   * Defaults to on and reaches the gesture only through hookContentView or setIsFinishLeft.
   */
  private boolean isFinishLeft = true;

  /**
   * Duplicates are allowed, and each copy of a listener gets its own onDestroy call.
   */
  private List<ILifeCycleAble> lifeCycleAbleList = new LinkedList<ILifeCycleAble>();

  /**
   * Stays null unless hookContentView ran, which needs API 21 or higher and isUseFinishLeft
   * returning true.
   */
  protected SwipeBackLayout swipeBackLayout;

  protected Activity mContext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before onCreatePre so subclasses can already use mContext in that hook.
    mContext = this;

    // Runs before super.onCreate, so work that must come before it, such as setTheme, belongs
    // here.
    onCreatePre(savedInstanceState);

    super.onCreate(savedInstanceState);

    // Both conditions are needed for the wrapper. Below Lollipop, or when isUseFinishLeft is
    // overridden to false, the raw view is used and swipeBackLayout stays null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isUseFinishLeft()) {
      setContentView(hookContentView(getContentViewInternal()));
    } else {
      setContentView(getContentViewInternal());
    }

    // These hooks run only after setContentView, so views can be looked up here. Listeners are
    // wired after data is bound, and onCreateAfter comes last.
    initContentView(savedInstanceState);
    initViewData();
    initViewListener();
    onCreateAfter(savedInstanceState);
  }

  /**
   * Inflates the swipe container and attaches the real content under it. The inflated view must be
   * a SwipeBackLayout or the cast throws ClassCastException. The container, not contentView,
   * becomes the activity's content.
   */
  private View hookContentView(View contentView) {

    // 用于调用activity边缘滑动关闭activity
    swipeBackLayout = (SwipeBackLayout) ResourceUtil.inflate(this, 1057161226);

    swipeBackLayout.attachToActivity(this, contentView);
    // A setIsFinishLeft from onCreatePre, before the layout existed, applies now.
    swipeBackLayout.setEnableGesture(isFinishLeft);

    return swipeBackLayout;
  }

  /**
   * 返回页面的内容视图
   *
   * @return
   */
  protected abstract View getContentViewInternal();

  // 初始化顺序
  protected abstract void onCreatePre(Bundle savedInstanceState);

  /**
   * Gets the same bundle as onCreate, which is null on a fresh start.
   */
  protected abstract void initContentView(Bundle savedInstanceState);

  /**
   * Empty by default, so overriding is optional, as for initViewListener.
   */
  protected void initViewData() {

  }

  protected void initViewListener() {


  }

  protected abstract void onCreateAfter(Bundle savedInstanceState);


  /**
   * super.onDestroy runs first, then each listener is notified under the lock, so a registration
   * from another thread waits until the loop ends.
   */
  @Override
  protected void onDestroy() {

    super.onDestroy();

    synchronized (this) {
      for (ILifeCycleAble iLifeCycleAble : lifeCycleAbleList) {
        iLifeCycleAble.onDestroy();
      }
    }

    // Set after the callbacks, so a listener that checks the flag inside onDestroy sees true only
    // if finish() ran earlier.
    isPerformOnDestroy = true;
  }

  @Override
  public void finish() {

    // Subclass hook that runs before the framework begins finishing.
    onDestroyPre();

    super.finish();

    isPerformOnDestroy = true;
  }

  protected void onDestroyPre() {

  }

  public boolean isPerformOnDestroy() {
    return isPerformOnDestroy;
  }

  /**
   * Returns false for null and for any Context that is not itself a BaseActivity. Unlike valueOf,
   * it does not unwrap ContextWrapper layers.
   */
  public static boolean isPerformOnDestroy(Context context) {

    return context != null && context instanceof BaseActivity && ((BaseActivity) context).isPerformOnDestroy();
  }

  /**
   * Follows getBaseContext through ContextWrapper layers until it meets a BaseActivity. It returns
   * null once the chain reaches a non-wrapper. Example: a ContextThemeWrapper around a
   * BaseActivity yields that activity after one step.
   */
  public static BaseActivity valueOf(Context context) {
    BaseActivity baseActivity = null;

    while (context instanceof ContextWrapper) {

      if (context instanceof BaseActivity) {
        baseActivity = (BaseActivity) context;
        break;
      }

      context = ((ContextWrapper) context).getBaseContext();
    }

    return baseActivity;
  }

  /**
   * Null is ignored. Of the listener callbacks, only onDestroy is dispatched from this class.
   */
  public void registerLifeCycle(ILifeCycleAble iLifeCycleAble) {

    synchronized (this) {
      if (iLifeCycleAble != null) {
        lifeCycleAbleList.add(iLifeCycleAble);
      }
    }
  }

  /**
   * Removes only the first entry that matches by equals, so a listener added twice needs two
   * calls.
   */
  public void unRegisterLifeCycle(ILifeCycleAble iLifeCycleAble) {

    synchronized (this) {
      if (iLifeCycleAble != null) {
        lifeCycleAbleList.remove(iLifeCycleAble);
      }
    }
  }

  public void startActivity(Class<?> clz) {
    startActivity(clz, null);
  }

  /**
   * Builds an explicit intent for clz and copies extras in only when they are non-null.
   */
  public void startActivity(Class<?> clz, Bundle extras) {
    Intent intent = new Intent().setClass(this, clz);

    if (extras != null) {
      intent.putExtras(extras);
    }

    startActivity(intent);
  }

  public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
    Intent intent = new Intent().setClass(this, cls);

    if (bundle != null) {
      intent.putExtras(bundle);
    }

    startActivityForResult(intent, requestCode);
  }

  /***
   * 当前activity可用左滑关闭
   *
   * @return true 有
   *         false 没有
   */
  public boolean isUseFinishLeft() {

    // Read once, in onCreate; a subclass returns false to keep the plain content view.
    return true;
  }

  /**
   * Also toggles the gesture on an existing swipe layout; with no layout yet, hookContentView
   * applies the field.
   */
  public void setIsFinishLeft(boolean isFinishLeft) {
    this.isFinishLeft = isFinishLeft;
    if (swipeBackLayout != null) {
      swipeBackLayout.setEnableGesture(isFinishLeft);
    }
  }
}

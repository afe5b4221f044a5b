/*
 * Fragment base that forwards its lifecycle callbacks to registered ILifeCycleAble listeners and
 * reports resume, visibility and view creation to SensorsDataAutoTrackHelper. Each callback calls
 * super first and then loops over the listeners in registration order. onDestroy is the exception:
 * it sends onDestroyPre before super and onDestroy after it.
 */
package z.td.component.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

public class BaseFragment extends Fragment {

  /**
   * Iterated in registration order; duplicates receive each callback once per entry.
   */
  private List<ILifeCycleAble> lifeCycleAbleList = new LinkedList<ILifeCycleAble>();

  protected Activity mContext;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The fragment is attached by onCreate, so getActivity() here returns the host activity.
    mContext = getActivity();
    super.onCreate(savedInstanceState);
    // A listener registered after onCreate misses this call and gets only the later callbacks.
    for (ILifeCycleAble iLifeCycleAble : lifeCycleAbleList) {
      iLifeCycleAble.onCreate(savedInstanceState);
    }
  }

  /**
   * Fragment has no onRestart, so listeners never receive that callback from this class.
   */
  @Override
  public void onStart() {

    super.onStart();

    for (ILifeCycleAble iLifeCycleAble : lifeCycleAbleList) {
      iLifeCycleAble.onStart();
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    // Tracking runs before super.onResume, while the other instrumented methods track after their
    // super call.
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
    super.onResume();
    for (ILifeCycleAble iLifeCycleAble : lifeCycleAbleList) {
      iLifeCycleAble.onResume();
    }
  }

  @Override
  public void onPause() {

    super.onPause();

    for (ILifeCycleAble iLifeCycleAble : lifeCycleAbleList) {
      iLifeCycleAble.onPause();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    for (ILifeCycleAble iLifeCycleAble : lifeCycleAbleList) {
      iLifeCycleAble.onStop();
    }
  }

  @Override
  public void onDestroy() {

    // Listeners get onDestroyPre while the fragment is not yet destroyed, so they can release
    // state before super.onDestroy.
    for (ILifeCycleAble iLifeCycleAble : lifeCycleAbleList) {
      iLifeCycleAble.onDestroyPre();
    }

    super.onDestroy();

    for (ILifeCycleAble iLifeCycleAble : lifeCycleAbleList) {
      iLifeCycleAble.onDestroy();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    for (ILifeCycleAble iLifeCycleAble : lifeCycleAbleList) {
      iLifeCycleAble.onConfigurationChanged(newConfig);
    }
  }

  /**
   * Null is ignored; a listener added twice is called twice.
   */
  public void regeditLifeCycle(ILifeCycleAble iLifeCycleAble) {
    if (iLifeCycleAble != null) {
      lifeCycleAbleList.add(iLifeCycleAble);
    }
  }

  /**
   * Removes one matching entry per call.
   */
  public void unRegeditLifeCycle(ILifeCycleAble iLifeCycleAble) {
    if (iLifeCycleAble != null) {
      lifeCycleAbleList.remove(iLifeCycleAble);
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }
}

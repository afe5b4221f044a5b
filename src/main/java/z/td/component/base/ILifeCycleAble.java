/*
 * Callback set that BaseFragment forwards its lifecycle to and BaseActivity notifies with
 * onDestroy; implementers must supply every method.
 */
package z.td.component.base;

import android.content.res.Configuration;
import android.os.Bundle;

public interface ILifeCycleAble {
  void onCreate(Bundle savedInstanceState);

  void onConfigurationChanged(Configuration newConfig);

  void onDestroyPre();

  void onStart();

  void onRestart();

  void onResume();

  void onPause();

  void onStop();

  void onDestroy();
}

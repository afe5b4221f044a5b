/*
 * Checks that `BaseFragment` forwards its lifecycle to listeners registered with
 * `regeditLifeCycle`. A null registration is accepted, and a removed listener hears nothing. The
 * fragment is added and removed through the host's fragment manager, and each transaction is run
 * at once so the events can be checked right after.
 */
package z.td.component.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Returns a plain view so the fragment can be added to a real container and reach resume.
     */
    public static class ViewFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    @Test
    public void forwardsItsLifecycleToRegisteredListeners() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<String> events = new ArrayList<>();
        List<String> removedEvents = new ArrayList<>();
        BaseActivityTest.Listener removed = new BaseActivityTest.Listener(removedEvents);
        BaseFragment fragment = new ViewFragment();
        fragment.regeditLifeCycle(new BaseActivityTest.Listener(events));
        fragment.regeditLifeCycle(removed);
        // Registering null must not throw, and it must not add a listener that breaks later
        // callbacks.
        fragment.regeditLifeCycle(null);
        fragment.unRegeditLifeCycle(removed);

        // `executePendingTransactions` runs the commit synchronously, so create, start and resume
        // have been delivered by the next assertion.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of("create", "start", "resume"), events);
        // Changing the visibility hint and the hidden state adds no events, as the full list
        // checked below shows.
        fragment.setUserVisibleHint(false);
        fragment.onHiddenChanged(true);

        fragment.onConfigurationChanged(new Configuration());
        // Removing the fragment delivers pause and stop, then `destroyPre` just before destroy.
        controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(List.of("create", "start", "resume", "config", "pause", "stop", "destroyPre", "destroy"), events);
        // The removed listener received nothing at any point.
        assertTrue(removedEvents.isEmpty());
    }
}

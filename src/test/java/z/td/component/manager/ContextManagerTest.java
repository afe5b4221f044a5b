/*
 * Checks that ContextManager, once given an activity, hands out the application context and runs
 * work on the right thread. Main-thread work runs inline when called from the main thread, async
 * work runs on another thread, and delayed work is posted to the main looper. Robolectric's main
 * looper holds posted work until idle or idleFor is called, and the test uses this to see exactly
 * when each task runs.
 */
package z.td.component.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.td.R;

@RunWith(RobolectricTestRunner.class)
public class ContextManagerTest {

    @Test
    public void keepsTheAppContextAndRunsWorkOnTheRightThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ContextManager.init(activity);
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ContextManager.getAppContext());
        // The string is read through the app context to show that it resolves the library's
        // resources.
        assertEquals("Yesterday", ContextManager.getAppContext().getString(R.string.yestoday));

        // On the main thread the work runs at once.
        final StringBuilder ran = new StringBuilder();
        ContextManager.doInMainThread(() -> ran.append("main"));
        assertEquals("main", ran.toString());

        // Async work runs on another thread; what it posts back waits for the main looper.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Thread> worker = new AtomicReference<>();
        ContextManager.doInAsyncThread(() -> {
            worker.set(Thread.currentThread());
            ContextManager.doInMainThread(() -> ran.append("+posted"));
            done.countDown();
        });
        // Waits up to five seconds; the latch counts down only after the post was queued, so the
        // post is pending by then.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        // The posted append has not run yet because the main looper has not been idled.
        assertEquals("main", ran.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("main+posted", ran.toString());

        ContextManager.doSomeDelayedTime(() -> ran.append("+delayed"), 1000);
        // At 999 ms the 1000 ms task is still pending; one more millisecond reaches its due time
        // and it runs.
        shadowOf(Looper.getMainLooper()).idleFor(999, TimeUnit.MILLISECONDS);
        assertFalse(ran.toString().endsWith("+delayed"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals("main+posted+delayed", ran.toString());
    }
}

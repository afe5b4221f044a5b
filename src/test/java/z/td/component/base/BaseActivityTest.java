/*
 * Checks `BaseActivity` under Robolectric: the order of its creation hooks, its swipe-back root,
 * lifecycle listeners, and its context lookup. It also covers starting an activity with extras,
 * the destroy flag, and the left-edge finish gesture. `Page` records each hook it receives, and
 * `Listener` records each lifecycle callback into a shared list.
 */
package z.td.component.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Public and static so Robolectric can create it as an activity. `calls` collects the hook
     * names in the order they run.
     */
    public static class Page extends BaseActivity {
        final List<String> calls = new ArrayList<>();
        TextView content;

        @Override
        protected View getContentViewInternal() {
            calls.add("content");
            content = new TextView(this);
            return content;
        }

        @Override
        protected void onCreatePre(Bundle savedInstanceState) {
            calls.add("pre");
        }

        @Override
        protected void initContentView(Bundle savedInstanceState) {
            calls.add("initContentView");
        }

        @Override
        protected void initViewData() {
            calls.add("initViewData");
        }

        @Override
        protected void initViewListener() {
            calls.add("initViewListener");
        }

        @Override
        protected void onCreateAfter(Bundle savedInstanceState) {
            calls.add("after");
        }

        @Override
        protected void onDestroyPre() {
            calls.add("destroyPre");
        }
    }

    /**
     * Several listeners can write to the same list, so only the order of events is checked, not
     * which listener wrote them.
     */
    static class Listener implements ILifeCycleAble {
        final List<String> events;

        Listener(List<String> events) {
            this.events = events;
        }

        public void onCreate(Bundle savedInstanceState) {
            events.add("create");
        }

        public void onConfigurationChanged(Configuration newConfig) {
            events.add("config");
        }

        public void onDestroyPre() {
            events.add("destroyPre");
        }

        public void onStart() {
            events.add("start");
        }

        public void onRestart() {
            events.add("restart");
        }

        public void onResume() {
            events.add("resume");
        }

        public void onPause() {
            events.add("pause");
        }

        public void onStop() {
            events.add("stop");
        }

        public void onDestroy() {
            events.add("destroy");
        }
    }

    @Test
    public void showsThePageInTheSwipeBackRootAndRunsItsHooks() {
        // `setup()` runs create, start and resume, so every creation hook has run when it returns.
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page page = controller.get();

        // The pre hook runs before the content view is built, and `onCreateAfter` runs after both
        // listener and data hooks.
        assertEquals(List.of("pre", "content", "initContentView", "initViewData", "initViewListener", "after"), page.calls);
        ViewGroup root = page.findViewById(android.R.id.content);
        // The page's own view is not placed directly in `android.R.id.content`; it sits inside a
        // `SwipeBackLayout` there.
        assertTrue(root.getChildAt(0) instanceof SwipeBackLayout);
        assertSame(root.getChildAt(0), page.content.getParent());

        List<String> events = new ArrayList<>();
        Listener listener = new Listener(events);
        // Two listeners share `events`, and the first is removed again, so from here only the
        // second one can record.
        page.registerLifeCycle(listener);
        page.registerLifeCycle(new Listener(events));
        page.unRegisterLifeCycle(listener);

        // `valueOf` unwraps nested `ContextWrapper`s down to the activity, and returns null for
        // the application context.
        assertSame(page, BaseActivity.valueOf(new ContextWrapper(new ContextWrapper(page))));
        assertNull(BaseActivity.valueOf(page.getApplicationContext()));

        Bundle extras = new Bundle();
        extras.putString("id", "42");
        // The bundle's extras travel on the started intent, read here from Robolectric's record of
        // started activities.
        page.startActivity(Page.class, extras);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Page.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("id"));

        assertFalse(page.isPerformOnDestroy());
        // `finish` marks the page as destroying and runs `onDestroyPre` at once, before the real
        // destroy.
        page.finish();
        assertTrue(page.isPerformOnDestroy());
        assertTrue(BaseActivity.isPerformOnDestroy(page));
        assertEquals("destroyPre", page.calls.get(page.calls.size() - 1));
        // After `finish`, pause, stop and destroy, the remaining listener has recorded only
        // "destroy".
        controller.pause().stop().destroy();
        assertEquals(List.of("destroy"), events);
    }

    /**
     * Drags are tried with the gesture off, then on. With it on, a drag from mid-screen, a short
     * edge drag to 20% of the width, and an edge drag to 80% are tried, and only the last one
     * finishes the page.
     */
    @Test
    public void aDragFromTheLeftEdgeFinishesThePageOnlyWithTheGestureOn() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        SwipeBackLayout swipe = (SwipeBackLayout) page.content.getParent();
        int width = swipe.getWidth();
        // A width above 0 shows that layout has happened, since the drag positions depend on it.
        assertTrue(width > 0);

        page.setIsFinishLeft(false);
        drag(swipe, 5, width * 0.8f);
        assertFalse(page.isFinishing());

        page.setIsFinishLeft(true);
        drag(swipe, width / 2f, width * 0.95f);
        assertFalse(page.isFinishing());
        drag(swipe, 5, width * 0.2f);
        assertFalse(page.isFinishing());
        drag(swipe, 5, width * 0.8f);
        assertTrue(page.isFinishing());
    }

    /** A horizontal drag in four moves at y 50. */
    public static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 50, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 50, 0));
    }
}

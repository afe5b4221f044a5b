/*
 * Checks through Robolectric's toast shadow that each ToastEngine entry point shows one toast
 * whose custom view carries the given text, icon and duration. The helpers read the most recent
 * toast's view group: the text from its last child and the icon resource from its first child.
 * setUp must run first, because every toast call below depends on the context manager holding the
 * test application.
 */
package z.td.component.manager.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import z.td.R;
import z.td.component.manager.ContextManager;
import z.td.component.view.CoinView;

@RunWith(RobolectricTestRunner.class)
public class ToastEngineTest {

    @Before
    public void setUp() {
        // Runs before each test, so the context manager is given the Robolectric application
        // before any toast is shown.
        ContextManager.init(RuntimeEnvironment.getApplication());
    }

    private static ViewGroup latestView() {
        return (ViewGroup) ShadowToast.getLatestToast().getView();
    }

    private static String latestText() {
        ViewGroup view = latestView();
        // The text is read from the last child, so one helper serves plain toasts, whose only
        // child is the text, and icon toasts, where the icon comes first.
        return ((TextView) view.getChildAt(view.getChildCount() - 1)).getText().toString();
    }

    private static int latestIcon() {
        // getCreatedFromResId gives the drawable resource id the image was loaded from, so the
        // icon can be compared with R.drawable constants.
        return shadowOf(((ImageView) latestView().getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsEachKindOfToast() {
        ToastEngine.$("saved");
        assertEquals("saved", latestText());
        // A plain toast has only the text view and no icon view.
        assertEquals(1, latestView().getChildCount());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // The resource overload shows the resolved string, here the default English value.
        ToastEngine.$(R.string.yestoday);
        assertEquals("Yesterday", latestText());

        ToastEngine.longToast("long one");
        assertEquals("long one", latestText());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        ToastEngine.showSuccessMessage("done");
        assertEquals("done", latestText());
        assertEquals(R.drawable.operation_success, latestIcon());

        ToastEngine.showFailureMessage("failed");
        assertEquals(R.drawable.operation_failure, latestIcon());

        ToastEngine.showIntegralMsg("+5 coins");
        assertEquals("+5 coins", latestText());
        assertTrue(latestView().getChildAt(0) instanceof CoinView);
        // The coin toast puts a CoinView group with three children where other toasts put their
        // icon.
        assertEquals(3, ((ViewGroup) latestView().getChildAt(0)).getChildCount());

        ToastEngine.getToastAble().setMsg("built").setIcon(R.drawable.operation_success).setTime(Toast.LENGTH_LONG).show();
        assertEquals("built", latestText());
        assertEquals(R.drawable.operation_success, latestIcon());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Seven toast calls above give seven recorded toasts, so each call shows its own toast.
        assertEquals(7, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
    }
}

/*
 * Checks the state views that wrap a page's content. The subjects are a BaseViewHolder page in
 * z-show mode, a standalone XShowView, and a ZShowViewWapper around a ZShowView. Each test steps
 * through the loading, empty, error, no-network and success states. It reads visibility, texts,
 * background drawables and click results from the root by view id. Page records each
 * onErrorRefresh flag so retry clicks can be counted. The settings-button check uses
 * ProtocolTestBase.setOffline to change what a second press does.
 */
package z.td.component.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z.td.R;
import z.td.component.holder.base.BaseViewHolder;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.holder.base.IZShowable;
import z.td.component.holder.base.XShowView;
import z.td.component.holder.base.ZShowView;
import z.td.component.manager.ContextManager;
import z.td.component.protocol.ProtocolTestBase;

@RunWith(RobolectricTestRunner.class)
public class StateViewTest {

    private FragmentActivity activity;

    /**
     * Content holder whose root is one TextView; the page is expected to place it inside the
     * content frame.
     */
    static class Box extends BoxBaseHolder {
        Box(Context context) {
            super(context);
        }

        @Override
        protected View initView() {
            TextView text = new TextView(mContext);
            text.setText("content");
            return text;
        }
    }

    static class Page extends BaseViewHolder<String, Box> {
        /**
         * Collects the isNeedAnimation flag passed on each error refresh, in call order.
         */
        final List<Boolean> refreshes = new ArrayList<>();

        Page(Context context) {
            super(context);
        }

        @Override
        protected Box getViewHolder() {
            return new Box(mContext);
        }

        @Override
        protected void refreshView() {
        }

        @Override
        protected void onErrorRefresh(boolean isNeedAnimation) {
            refreshes.add(isNeedAnimation);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        ContextManager.init(activity);
    }

    private static View find(View root, int id) {
        return root.findViewById(id);
    }

    private static boolean shown(View root, int id) {
        return find(root, id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void zShowWrapsTheContentAndShowsEachState() {
        Page page = new Page(activity);
        // Z-show mode is turned on before getRootView is first called, and the next assertion
        // expects the content holder's root inside fl_content_z.
        page.setIsZShow(true);
        View root = page.getRootView();
        activity.setContentView(root);
        assertSame(page.getViewHolderIntance().getRootView().getParent(), find(root, R.id.fl_content_z));

        page.setStateLoading();
        assertEquals(IZShowable.State.LOADING_Z, page.getCurrentState());

        page.setEmptyDesString("No mail");
        page.setStateEmpty();
        assertTrue(shown(root, R.id.fl_empty_z));
        assertEquals("No mail", ((TextView) find(root, R.id.tv_zzm_no_data_des)).getText().toString());
        // The empty image is matched by the resource its background was created from, read through
        // the drawable's shadow.
        assertEquals(R.drawable.my_main_zshow_emptry, shadowOf(find(root, R.id.iv_no_data_z).getBackground()).getCreatedFromResId());

        page.setStateError("Server down");
        assertTrue(shown(root, R.id.fl_error_z));
        // The error image is expected to be an AnimationDrawable that is already running once the
        // error state shows.
        assertTrue(((AnimationDrawable) find(root, R.id.iv_error_z).getBackground()).isRunning());
        assertEquals("Server down", ((TextView) find(root, R.id.tv_zzm_error_des)).getText().toString());
        // Retry is expected to call onErrorRefresh with true.
        find(root, R.id.tv_zzm_error_retry).performClick();
        assertEquals(List.of(true), page.refreshes);

        page.setStateNoNetwork();
        assertTrue(shown(root, R.id.fl_nonetwork_z));
        // With the network back, the settings button retries; without it, it opens the settings.
        find(root, R.id.tv_nonetwork_setting).performClick();
        assertEquals(List.of(true, true), page.refreshes);
        // Turns the network off for this activity, so the next settings click takes the settings
        // path instead of a retry.
        ProtocolTestBase.setOffline(activity);
        find(root, R.id.tv_nonetwork_setting).performClick();
        // getNextStartedActivity returns the intent the click started, and its action must be the
        // system settings one.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        page.setStateSuccess();
        assertEquals(IZShowable.State.SUCCESS, page.getCurrentState());
        // Success must hide all four state frames and leave only the content frame visible.
        for (int id : new int[]{R.id.fl_loading_z, R.id.fl_empty_z, R.id.fl_error_z, R.id.fl_nonetwork_z}) {
            assertTrue(!shown(root, id));
        }
        assertTrue(shown(root, R.id.fl_content_z));
    }

    @Test
    public void xShowViewAndTheWrapperDriveTheViewOnScreen() {
        List<String> retries = new ArrayList<>();
        TextView content = new TextView(activity);
        XShowView xShow = new XShowView(activity, content) {
            // Each retry click is logged so the test can count them.
            @Override
            public void onErrorRetry() {
                retries.add("retry");
            }
        };
        View root = xShow.getRootViewZshow();
        assertSame(content.getParent(), find(root, R.id.fl_content_z));
        // The test only checks that the loading frame shows for this call.
        xShow.setStateLoading(true);
        assertTrue(shown(root, R.id.fl_loading_z));
        xShow.setStateNoNetwork();
        // XShowView's no-network state is expected to reuse the error layout with a fixed message,
        // so its retry button reaches onErrorRetry.
        assertEquals("Network error, please check your connection", ((TextView) find(root, R.id.tv_zzm_error_des)).getText().toString());
        find(root, R.id.tv_zzm_error_retry).performClick();
        assertEquals(List.of("retry"), retries);
        xShow.setEmptyDesString("No photos");
        xShow.setStateEmpty();
        assertTrue(shown(root, R.id.fl_empty_z));
        // In this layout fl_empty_z itself is read as the TextView that holds the description.
        assertEquals("No photos", ((TextView) find(root, R.id.fl_empty_z)).getText().toString());
        xShow.setStateSuccess();
        // XShowView reports its state as a plain int, 5 after success, unlike the IZShowable.State
        // values of ZShowView.
        assertEquals(5, xShow.getCurrentState());
        assertTrue(!shown(root, R.id.fl_empty_z) && !shown(root, R.id.ll_error_z));

        ZShowView zShow = new ZShowView(activity, new TextView(activity));
        View zRoot = zShow.getRootViewZshow();
        // The wrapper is expected to reuse the ZShowView's existing root and forward state changes
        // to it.
        ZShowViewWapper wrapper = new ZShowViewWapper(activity, zShow);
        assertSame(zRoot, wrapper.getRootView());
        wrapper.setStateError("Wrapped");
        assertTrue(shown(zRoot, R.id.fl_error_z));
        assertEquals("Wrapped", ((TextView) find(zRoot, R.id.tv_zzm_error_des)).getText().toString());
        assertEquals(IZShowable.State.ERROR_Z, wrapper.getCurrentState());
    }
}

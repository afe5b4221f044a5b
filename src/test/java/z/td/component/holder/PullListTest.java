/*
 * Tests the pull-to-refresh list, grid and scroll holders against a mock server serving pages of
 * JSON rows. The Pages callback gets each response, keeps the rows so far (the first page replaces
 * them, later pages append) and gives a copy to the holder. Tests then drive the list by
 * selection, drags and clicks, and wait on the callback's load state. The server returns five rows
 * for pages 1 and 2 and two for page 3, so with a limit of 5 page 3 ends the list. Bodies for
 * single pages, including a dropped connection, can be set per test through the override map.
 */
package z.td.component.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z.td.R;
import z.td.component.holder.base.BaseAdapterViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BasePAdapterViewHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.ProtocolTestBase;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

@RunWith(RobolectricTestRunner.class)
public class PullListTest extends ProtocolTestBase {

    private FragmentActivity activity;
    /** Bodies for given pages instead of their rows. */
    private final Map<String, String> override = new HashMap<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // Pages 1 and 2 hold 5 rows, page 3 holds 2.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The page comes from the "p" query parameter, and an override for that page wins
                // over the generated rows.
                String page = request.getRequestUrl().queryParameter("p");
                if ("DISCONNECT".equals(override.get(page))) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                } else if (override.containsKey(page)) {
                    return new MockResponse().setBody(override.get(page));
                }
                JSONArray rows = new JSONArray();
                for (int i = 0; i < ("3".equals(page) ? 2 : 5); i++) {
                    // Rows are named by page and index, for example r2-4 is the fifth row of page
                    // 2.
                    rows.put("r" + page + "-" + i);
                }
                return new MockResponse().setBody(rows.toString());
            }
        });
    }

    /**
     * Each row is at least 200 tall, so the list holds more rows than fit and can scroll to an
     * end.
     */
    static class Rows extends PullListViewHolder<String> {
        Rows(Context context) {
            super(context);
        }

        @Override
        protected BaseHolder<String> getHolder(int position) {
            TextRow row = new TextRow(mContext);
            ((TextView) row.getRootView()).setMinHeight(200);
            return row;
        }
    }

    /** The caller's paging callback: the first page replaces the rows, later ones append. */
    static class Pages extends ZPageCallImpl<JSONArray> {
        final BaseAdapterViewHolder<String, ?> holder;
        final List<String> rows = new ArrayList<>();

        /**
         * The holder is cast to BasePAdapterViewHolder for the base class, while the typed field
         * keeps access to setData; the mode is passed through unchanged.
         */
        Pages(Context context, IProtPageAble<JSONArray> prot, BaseAdapterViewHolder<String, ?> holder, int mode) {
            super(context, prot, JSONArray.class, (BasePAdapterViewHolder) holder, mode);
            this.holder = holder;
        }

        @Override
        public void onResponse(JSONArray response, int startPage, int currentPage, int limit) {
            // The start page clears the rows, so a reload of page 1 goes back to five rows rather
            // than adding to the old ones.
            if (currentPage == startPage) {
                rows.clear();
            }
            for (int i = 0; i < response.length(); i++) {
                rows.add(response.optString(i));
            }
            // Gives the holder a copy, so later appends to rows do not change data the holder
            // already has.
            holder.setData(new ArrayList<>(rows));
        }

        @Override
        protected int curDataSize(JSONArray response, int startPage, int currentPage, int limit) {
            // The tests rely on this count: page 3 returns 2 against a limit of 5, and that short
            // page ends the list.
            return response.length();
        }
    }

    /**
     * Shows the holder and sets up the request with a start page of 1 and 5 rows a page. It then
     * loads the first page and waits until its five rows have arrived and the load state is 0.
     */
    private Pages bind(BaseAdapterViewHolder<String, ?> holder, int mode) throws Exception {
        activity.setContentView(holder.getRootView());
        IProtPageAble<JSONArray> prot = ProtocolEngine.get().getUnionPageNetProtocol(activity);
        prot.setReqUrl(url("/rows?c=1")).setPageStartPage(1).setPageLimitNum(5);
        Pages pages = new Pages(activity, prot, holder, mode);
        prot.setListener(pages);
        prot.LoadFirstPageData();
        idleUntil(() -> pages.rows.size() == 5 && pages.getCurLoadState() == 0);
        return pages;
    }

    /** Runs the action and waits until any load it started has ended. */
    private static void load(Pages pages, Runnable action) throws Exception {
        action.run();
        // Main-looper work is run first so that any load the action posted has started before the
        // wait on its state.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> pages.getCurLoadState() == IBaseCall.STATUS.STATUS_NONE);
    }

    /** Scrolls the list to its end, or with back, brings the last row into view and leaves it. */
    private static void showEnd(ListView list, boolean back) {
        // Selecting the last position brings the last row into view, which is what starts an
        // automatic or pull-up load.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        if (back) {
            // Going back to the top leaves the end, so a later return to it counts as reaching the
            // end again.
            list.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The footer label is found from the list's root view.
     */
    private static String footer(ListView list) {
        return ((TextView) list.getRootView().findViewById(R.id.tv_label)).getText().toString();
    }

    /**
     * Sends a down, four moves each a quarter of the way, and an up 50 ms after the down; from 20
     * to 400 the moves are at 115, 210, 305 and 400.
     */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void autoLoadsPagesIntoTheListWithItsFooter() throws Exception {
        Rows holder = new Rows(activity);
        Pages pages = bind(holder, 2);
        ListView list = (ListView) holder.getAbsListView();
        assertEquals(List.of("r1-0", "r1-1", "r1-2", "r1-3", "r1-4"), holder.getData());
        // After the first page the footer says more can load.
        assertEquals("Loading…", footer(list));

        // The last row coming into view loads the next page; the list stays at its end, so the
        // page after it comes too, and that short page ends the list.
        load(pages, () -> showEnd(list, false));
        // 12 rows is 5 + 5 + 2 from pages 1, 2 and 3.
        idleUntil(() -> pages.rows.size() == 12 && pages.getCurLoadState() == IBaseCall.STATUS.STATUS_NONE);
        assertEquals("r2-4", pages.rows.get(9));
        assertEquals("That is all", footer(list));
        load(pages, () -> showEnd(list, true));
        // Reaching the end again after the short page sends no fourth request.
        assertEquals(3, server.getRequestCount());

        // Pulling down from the top reloads the first page.
        list.setSelection(0);
        idleUntil(() -> true);
        load(pages, () -> drag(holder.getViewHolderIntance().getPullTorefreshListView(), 20, 400));
        assertEquals(5, pages.rows.size());
        for (int i = 0; i < 3; i++) {
            // Skips the three page requests so the next one taken is the reload.
            server.takeRequest();
        }
        assertTrue(server.takeRequest().getPath().endsWith("p=1&limit=5"));
    }

    @Test
    public void pullsUpForTheNextPageUntilTheLastOne() throws Exception {
        Rows holder = new Rows(activity);
        Pages pages = bind(holder, 0);
        ListView list = (ListView) holder.getAbsListView();
        View pull = holder.getViewHolderIntance().getPullTorefreshListView();
        showEnd(list, false);
        // Dragging up from 400 to 20 at the end loads the next page.
        load(pages, () -> drag(pull, 400, 20));
        assertEquals(10, pages.rows.size());
        showEnd(list, false);
        load(pages, () -> drag(pull, 400, 20));
        assertEquals(12, pages.rows.size());
        // The short page turned pull-up off.
        showEnd(list, false);
        load(pages, () -> drag(pull, 400, 20));
        // After the short page a pull-up at the end sends no request.
        assertEquals(3, server.getRequestCount());

        // With headers, going to the last item still shows the last row.
        for (int i = 0; i < 3; i++) {
            holder.addHeaderView(new TextView(activity));
        }
        list.setSelection(0);
        idleUntil(() -> true);
        holder.gotoLastItem();
        idleUntil(() -> true);
        // With three headers added, the last visible position is the list's last, so the header
        // count was allowed for.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    @Test
    public void emptyAndFailedPagesShowTheirStates() throws Exception {
        override.put("1", "[]");
        Rows empty = new Rows(activity);
        activity.setContentView(empty.getRootView());
        IProtPageAble<JSONArray> prot = ProtocolEngine.get().getUnionPageNetProtocol(activity);
        prot.setReqUrl(url("/rows?c=1")).setPageStartPage(1).setPageLimitNum(5);
        Pages pages = new Pages(activity, prot, empty, 2);
        prot.setListener(pages);
        load(pages, prot::LoadFirstPageData);
        View root = empty.getRootView();
        // An empty first page shows the empty view.
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_empty_z).getVisibility());

        // A failed first page shows the error, and its retry loads again.
        override.put("1", "DISCONNECT");
        load(pages, prot::LoadFirstPageData);
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_error_z).getVisibility());
        assertEquals("Network error, please check your connection", ((TextView) root.findViewById(R.id.tv_zzm_error_des)).getText().toString());
        // The retry loads the first page; with the list at its end the next page follows, and
        // that one fails: the rows stay and the footer says so.
        override.clear();
        // Page 1 now loads normally and only page 2 drops its connection.
        override.put("2", "DISCONNECT");
        ListView list = (ListView) empty.getAbsListView();
        load(pages, () -> root.findViewById(R.id.tv_zzm_error_retry).performClick());
        idleUntil(() -> "Loading failed, pull up to try again".equals(footer(list)));
        assertEquals(5, pages.rows.size());
        // The error view ends up INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.fl_error_z).getVisibility());
        // The failed page 2 does not advance the current page.
        assertEquals(1, prot.getCurrentPage());

        // Offline, the same failure says the network is down.
        setOffline(activity);
        // Leaving and coming back to the end makes the next showEnd start a new load of page 2.
        showEnd(list, true);
        load(pages, () -> showEnd(list, false));
        idleUntil(() -> "Network error, please check your connection".equals(footer(list)));
    }

    @Test
    public void gridNestedListAndScrollViewHolders() throws Exception {
        PullGridViewHolder<String> grid = new PullGridViewHolder<String>(activity) {
            @Override
            protected BaseHolder<String> getHolder(int position) {
                return new TextRow(mContext);
            }
        };
        // Set before binding, so the grid lays out the first page in two columns.
        grid.setNumColumns(2);
        Pages gridPages = bind(grid, 0);
        GridView gridView = grid.getAbsListView();
        assertEquals(2, gridView.getNumColumns());
        // Child 1 is the second cell of the first row, which holds the second item of page 1.
        assertEquals("r1-1", TextRow.text(gridView.getChildAt(1)));
        assertEquals(5, gridPages.rows.size());

        List<Integer> clicks = new ArrayList<>(), longClicks = new ArrayList<>();
        PullNestedlListViewHolder<String> nested = new PullNestedlListViewHolder<String>(activity) {
            @Override
            protected BaseHolder<String> getHolder(int position) {
                return new TextRow(mContext);
            }
        };
        PulNestedlListViewHolder<String> nested2 = new PulNestedlListViewHolder<String>(activity) {
            @Override
            protected BaseHolder<String> getHolder(int position) {
                return new TextRow(mContext);
            }
        };
        for (BasePAdapterViewHolder<String, ?> holder : List.of(nested, nested2)) {
            AbsListView list = holder.getAbsListView();
            TextView header = new TextView(activity);
            ((ListView) list).addHeaderView(header);
            if (holder == nested) {
                nested.setOnItemClickListener((parent, view, position, id) -> clicks.add(position));
                nested.setOnItemLongClickListener((parent, view, position, id) -> longClicks.add(position));
            } else {
                nested2.setOnItemClickListener((parent, view, position, id) -> clicks.add(position));
                nested2.setOnItemLongClickListener((parent, view, position, id) -> longClicks.add(position));
            }
            // A click on the header before any data is not reported.
            list.performItemClick(header, 0, 0); // before any data
            bind(holder, 0);
            list.performItemClick(header, 0, 0);
            // Child 3 follows the header, so list position 3 is reported as data index 2; the
            // header clicks add nothing.
            list.performItemClick(list.getChildAt(3), 3, 3);
            // The long-click listener is called directly, with the header first and then the same
            // child.
            list.getOnItemLongClickListener().onItemLongClick(list, header, 0, 0);
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(3), 3, 3);
        }
        // Each of the two holders adds one click and one long click at index 2.
        assertEquals(List.of(2, 2), clicks);
        assertEquals(List.of(2, 2), longClicks);

        List<String> pulls = new ArrayList<>();
        PullScrollViewHolder<String> scroll = new PullScrollViewHolder<String>(activity) {
            @Override
            protected BaseHolder<String> getHolder() {
                TextRow row = new TextRow(mContext);
                row.setData("inside");
                return row;
            }

            @Override
            protected void onErrorRefresh(boolean isNeedAnimation) {
            }
        };
        // The pull view is the view holder's root, and the test listens on it directly.
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) scroll.getViewHolderIntance().getRootView();
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pulls.add("down");
                // Ending the refresh at once lets the next drag start a new pull.
                refreshView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pulls.add("up");
            }
        });
        activity.setContentView(scroll.getRootView());
        idleUntil(() -> true);
        View inside = (View) pull.getRefreshableView();
        // The scroll view's first child is the row from getHolder.
        assertEquals("inside", TextRow.text(((android.widget.ScrollView) inside).getChildAt(0)));
        drag(pull, 20, 400);
        drag(pull, 400, 20);
        // Only the pull down is reported; the drag up adds nothing.
        assertEquals(List.of("down"), pulls);
    }
}

/*
 * Tests the list holders and adapters against a real activity under Robolectric. A TextRow shows
 * its data and stores itself as its root view's tag. Adapters reuse a given convert view until a
 * forced change, and ZListViewHolder reports item clicks by data index. The box list holders show
 * their rows, and one of them inside a scroll view grows to fit all its rows. setUp gives
 * ContextManager the activity before any holder is built, and show idles the main looper so layout
 * and posted work run.
 */
package z.td.component.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z.td.component.holder.base.BaseAdapterViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.PullListViewAdapter;
import z.td.component.holder.base.SimpleAdapter;
import z.td.component.manager.ContextManager;

@RunWith(RobolectricTestRunner.class)
public class ListHoldersTest {

    private FragmentActivity activity;

    /**
     * A list holder whose rows are each a new TextRow.
     */
    static class Names extends ZListViewHolder<String> {
        Names(Context context) {
            super(context);
        }

        @Override
        protected BaseHolder<String> getHolder(int position) {
            return new TextRow(mContext);
        }
    }

    /**
     * Its own getHolder returns null; the rows come from the factory passed to the super
     * constructor, which builds a TextRow per position.
     */
    abstract static class BoxList<B extends BoxAdapterHolder> extends BaseAdapterViewHolder<String, B> {
        BoxList(Context context) {
            super(context, position -> new TextRow(context));
        }

        @Override
        protected BaseHolder<String> getHolder(int position) {
            return null;
        }

        @Override
        protected void onErrorRefresh(boolean isNeedAnimation) {
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        ContextManager.init(activity);
    }

    /**
     * Sets the view as content and runs pending main-looper work so it is measured and laid out.
     */
    private View show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Header TextViews count too, which is why a caller with a header compares only the last
     * entries.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView) {
                rows.add(TextRow.text(child));
            }
        }
        return rows;
    }

    @Test
    public void holdersShowTheirDataAndReuseRows() {
        TextRow row = new TextRow(activity);
        List<String> handled = new ArrayList<>();
        // The handler records its tag and data; a click on the root reaches it with the tag
        // "none", as the assertion shows.
        row.setHolderViewHandler((tag, holder, data, view) -> handled.add(tag + " " + data));
        row.setData("one");
        assertEquals("one", TextRow.text(row.getRootView()));
        assertSame(row, row.getRootView().getTag());
        row.getRootView().performClick();
        assertEquals(List.of("none one"), handled);

        SimpleAdapter<String> simple = new SimpleAdapter<>(activity, List.of("a", "b"));
        // SimpleAdapter gives a row hidden with GONE.
        assertEquals(View.GONE, simple.getView(0, null, null).getVisibility());

        // Resets the static build counter so the count covers only this adapter.
        TextRow.built = 0;
        PullListViewAdapter<String> adapter = new PullListViewAdapter<String>(activity, List.of("a", "b")) {
            @Override
            protected BaseHolder<String> getHolder(int position) {
                return new TextRow(mContext);
            }
        };
        View first = adapter.getView(0, null, null);
        // Passing the first view back as the convert view rebinds it to "b" instead of building a
        // second row, so only one TextRow is built.
        View reused = adapter.getView(1, first, null);
        assertSame(first, reused);
        assertEquals("b", TextRow.text(reused));
        assertEquals(1, TextRow.built);
        adapter.notifyDataSetChangedForce();
        // After the forced change the adapter returns a different view rather than the one handed
        // in.
        assertTrue(adapter.getView(0, reused, null) != reused);
    }

    @Test
    public void zListShowsRowsAndReportsDataIndexes() {
        Names names = new Names(activity);
        ListView list = (ListView) names.getAbsListView();
        TextView header = new TextView(activity);
        list.addHeaderView(header);
        show(names.getRootView());
        List<Integer> clicked = new ArrayList<>();
        names.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        // A click while the list has no data is not reported.
        list.performItemClick(header, 0, 0); // before any data
        names.setData(List.of("ann", "bob", "cy"));
        shadowOf(Looper.getMainLooper()).idle();
        // The header adds a leading empty entry, so only the last three texts are compared.
        assertEquals(List.of("ann", "bob", "cy"), rows(list).subList(rows(list).size() - 3, rows(list).size()));

        // With one header, list position 2 is data index 1, which is what the listener gets; the
        // header click adds nothing.
        list.performItemClick(list.getChildAt(2), 2, 2);
        list.performItemClick(header, 0, 0);
        assertEquals(List.of(1), clicked);
    }

    @Test
    public void anAdapterGivenBySetAdapterReachesTheList() {
        Names names = new Names(activity);
        PullListViewAdapter<String> adapter = new PullListViewAdapter<String>(activity, new ArrayList<>()) {
            @Override
            protected BaseHolder<String> getHolder(int position) {
                return new TextRow(mContext);
            }
        };
        // The adapter is given before any data, and setData then fills this same adapter.
        names.setAdapter(adapter);
        show(names.getRootView());
        names.setData(List.of("x", "y"));
        assertSame(adapter, names.getAbsListView().getAdapter());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("x", "y"), rows((ListView) names.getAbsListView()));
    }

    @Test
    public void boxListsShowTheirRows() {
        BoxList<BoxListViewHolder> plain = new BoxList<BoxListViewHolder>(activity) {
            @Override
            protected BoxListViewHolder getViewHolder() {
                return new BoxListViewHolder(mContext);
            }
        };
        ZNoscrollListViewHolder<String> noscroll = new ZNoscrollListViewHolder<String>(activity) {
            @Override
            protected BaseHolder<String> getHolder(int position) {
                return new TextRow(mContext);
            }
        };
        BoxList<BoxNoscrollListViewHolder> boxNoscroll = new BoxList<BoxNoscrollListViewHolder>(activity) {
            @Override
            protected BoxNoscrollListViewHolder getViewHolder() {
                return new BoxNoscrollListViewHolder(mContext);
            }
        };
        BoxList<BoxMeasureListViewHolder> measure = new BoxList<BoxMeasureListViewHolder>(activity) {
            @Override
            protected BoxMeasureListViewHolder getViewHolder() {
                return new BoxMeasureListViewHolder(mContext);
            }
        };

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // These three holders get a fixed height of 300 each.
        for (BaseHolder<?> holder : new BaseHolder<?>[]{plain, noscroll, boxNoscroll}) {
            column.addView(holder.getRootView(), new LinearLayout.LayoutParams(-1, 300));
        }
        // In a scroll view the measured list is as tall as all its rows.
        column.addView(measure.getRootView());
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(column);
        show(scroll);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            data.add("row" + i);
        }
        // 30 rows is more than any of the fixed-height lists can show at once.
        for (BaseAdapterViewHolder<String, ?> holder : List.of(plain, noscroll, boxNoscroll, measure)) {
            holder.setData(data);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("row0", rows((ListView) plain.getRootView()).get(0));
        // This holder's ListView is reached through its view holder, not its root view.
        assertEquals("row0", rows(noscroll.getViewHolderIntance().getListview()).get(0));
        assertEquals("row0", rows((ListView) boxNoscroll.getRootView()).get(0));
        ListView measured = (ListView) measure.getRootView();
        // Every row is a laid-out child, which shows the list was measured to its full height.
        assertEquals(30, rows(measured).size());
        assertEquals("row29", rows(measured).get(29));
    }
}

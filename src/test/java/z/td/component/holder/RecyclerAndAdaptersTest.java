/*
 * Tests the recycler and list adapters under Robolectric. The first test covers a
 * RecyclerViewHolder that builds its rows from TextRow. It also covers a caller-built
 * BaseRecyclerViewAdapter whose taps are read by OnRecyclerItemClickListener. The second test
 * covers a CommonMulitipleAdapter that inflates one platform layout per item type. Each test
 * relies on setUp to start an activity and pass it to ContextManager. It calls idle to drain
 * queued main-looper work, so layout and adapter notifications land before the asserts read child
 * views.
 */
package z.td.component.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BaseRecyclerViewAdapter;
import z.td.component.holder.v7.RecyclerViewHolder;
import z.td.component.manager.ContextManager;
import z.td.component.manager.commonadapter.AbsListView.CommonMulitipleAdapter;
import z.td.component.manager.commonadapter.AbsListView.MulitipleItemViewType;
import z.td.component.manager.commonadapter.AbsListView.ViewHolder;
import z.td.component.manager.commonadapter.RecyclerView.OnRecyclerItemClickListener;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAndAdaptersTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setupActivity runs the activity through create, start and resume, so views later given
        // to setContentView are attached to a window and get laid out.
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // ContextManager is initialised in each test because the holders built below take this
        // activity as their context.
        ContextManager.init(activity);
    }

    private void idle() {
        // RecyclerView lays out its children in posted work, so running the main looper dry makes
        // getChildCount reflect the latest data.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down and an up at the same point, in the view's own coordinates, 20 ms apart, so the
     * pair reads as one tap at (x, y).
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void recyclerHolderShowsRowsAndReportsClicks() {
        RecyclerViewHolder<String> holder = new RecyclerViewHolder<String>(activity) {
            @Override
            public BaseHolder<String> getHolder(int viewType) {
                return new TextRow(mContext);
            }

            @Override
            public int getHolderType(int position) {
                // Every row shares type 0, so getHolder is only ever asked for type 0.
                return 0;
            }
        };
        // The layout manager is set before any data arrives, since RecyclerView lays out no
        // children without one.
        holder.setSimpleListViewLayoutManager();
        List<String> clicks = new ArrayList<>();
        // The listener gets the clicked position and its data, so clicking the third row is
        // expected to record "2 c".
        holder.setOnItemClickListener((view, position, data) -> clicks.add(position + " " + data));
        activity.setContentView(holder.getRootView());
        holder.setData(List.of("a", "b", "c"));
        idle();
        RecyclerView recycler = holder.getInstanceView();
        assertEquals(3, recycler.getChildCount());
        assertEquals("b", TextRow.text(recycler.getChildAt(1)));
        // performClick reaches TextRow's own click listener, which passes the click through the
        // holder's view handler to the listener above.
        recycler.getChildAt(2).performClick();
        assertEquals(List.of("2 c"), clicks);
        // Replacing three items with one must leave a single child after the next layout pass.
        holder.setData(List.of("d"));
        idle();
        assertEquals(1, recycler.getChildCount());
        assertEquals("d", TextRow.text(recycler.getChildAt(0)));

        // A caller's own adapter with the item touch listener.
        BaseRecyclerViewAdapter<String, RecyclerView.ViewHolder> adapter =
                new BaseRecyclerViewAdapter<String, RecyclerView.ViewHolder>(activity, 0, List.of("x", "y")) {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        TextView view = new TextView(mContext);
                        view.setMinHeight(50);
                        // A fixed 50 px row height puts row 0 at y 0 to 50 and row 1 at y 50 to
                        // 100, which the tap below relies on.
                        view.setLayoutParams(new RecyclerView.LayoutParams(-1, 50));
                        return new RecyclerView.ViewHolder(view) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        ((TextView) holder.itemView).setText(mData.get(position));
                    }
                };
        RecyclerView own = new RecyclerView(activity);
        own.setLayoutManager(new LinearLayoutManager(activity));
        own.setAdapter(adapter);
        List<Integer> touched = new ArrayList<>();
        own.addOnItemTouchListener(new OnRecyclerItemClickListener(own, (parent, view, position, id) -> touched.add(position)));
        activity.setContentView(own);
        // Inserting at 0 gives [first, x, y]; removing index 2 then drops "y", leaving [first, x].
        adapter.add(0, "first");
        adapter.remove(2);
        idle();
        assertEquals(List.of("first", "x"), adapter.getData());
        // y = 75 falls inside the second 50 px row, so the touch listener should report position
        // 1.
        tap(own, 10, 75);
        assertEquals(List.of(1), touched);
        adapter.notifyDataSetChanged(null); // clears the list
        idle();
        assertEquals(0, own.getChildCount());
    }

    /**
     * An item that names its own view type; items that do not implement MulitipleItemViewType fall
     * back to getItemViewType2.
     */
    static class Item implements MulitipleItemViewType {
        final int type;
        final String text;

        Item(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public int getItemViewType() {
            return type;
        }
    }

    @Test
    public void commonAdapterInflatesALayoutPerType() {
        CommonMulitipleAdapter<Object> adapter = new CommonMulitipleAdapter<Object>(activity,
                List.of(new Item(0, "one"), new Item(1, "two"), "plain")) {
            @Override
            public void addItemLayouts() {
                // Type 0 uses a layout with only text1, while type 1 uses the platform two-line
                // layout with text1 and text2.
                add(0, android.R.layout.simple_list_item_1);
                add(1, android.R.layout.simple_list_item_2);
            }

            @Override
            public int getItemViewType2(Object item, int position) {
                // The plain string maps to type 0 and any other object to -1, which the last check
                // expects to raise IllegalStateException.
                return "plain".equals(item) ? 0 : -1;
            }

            @Override
            public void convert(ViewHolder helper, Object item, int position, int itemViewType) {
                TextView text = helper.getConvertView().findViewById(android.R.id.text1);
                text.setText(item instanceof Item ? ((Item) item).text : item.toString());
            }
        };
        LinearLayout parent = new LinearLayout(activity);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        // Two registered layouts give two view types, even though three items are shown.
        assertEquals(2, adapter.getViewTypeCount());
        assertEquals("one", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("two", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(android.R.id.text2).getVisibility());
        // A row of the same type reuses its view.
        assertSame(first, adapter.getView(2, first, parent));
        // The reused view is bound again, so text1 now shows the third item's toString.
        assertEquals("plain", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());

        // A bare Object neither implements MulitipleItemViewType nor equals "plain", so
        // getItemViewType2 yields -1 for it.
        adapter.setDatas(List.of(new Object()));
        try {
            adapter.getItemViewType(0);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}

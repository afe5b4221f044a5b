/*
 * Runs the example page against a local server and prints what the list shows after the first page
 * loads, after one pull up, and after one tap. The server's dispatcher builds each page's JSON
 * rows from the "p" query parameter. The activity is built with the server's URL in its extra.
 * `waitFor` pumps the main looper between steps, so each check sees the rows the library has
 * posted. The server is shut down in a `finally` block even when a step throws.
 */
package z.td.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the example under Robolectric (see README): a local server with three pages of rows,
 * the page, one pull up and one tap, printing what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The page number comes from the "p" query parameter, and each row is numbered
                // (page - 1) * 10 + i. Page 2, for example, yields rows 11 to 20.
                int page = Integer.parseInt(request.getRequestUrl().queryParameter("p"));
                StringBuilder rows = new StringBuilder("[");
                // Pages 1 and 2 carry 10 rows and page 3 carries 4, so page 3 ends with rows 21 to
                // 24.
                for (int i = 1; i <= (page < 3 ? 10 : 4); i++) {
                    rows.append(i == 1 ? "" : ",").append("{\"title\":\"Row ").append((page - 1) * 10 + i).append("\"}");
                }
                return new MockResponse().setBody(rows.append("]").toString());
            }
        });
        // Port 0 lets the system pick a free port, and `server.url` later reports that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RowsPage.class)
                    .putExtra(RowsPage.EXTRA_URL, server.url("/rows?lang=en").toString());
            // `setup()` takes the activity through create, start and resume, which starts the
            // first page request.
            RowsPage page = Robolectric.buildActivity(RowsPage.class, intent).setup().get();
            ListView list = page.rows.getAbsListView();
            waitFor(() -> list.getCount() == 10);
            print("Opened", list);

            // The list is scrolled to its last row first, because the pull up is made at the
            // bottom of a list that can no longer scroll down.
            list.setSelection(list.getCount() - 1);
            waitFor(() -> !list.canScrollVertically(1));
            pullUp(page.rows.getViewHolderIntance().getPullTorefreshListView());
            // The second page is appended to the first, so the count reaches 20 rather than being
            // replaced by 10.
            waitFor(() -> list.getCount() == 20);
            print("Pulled up", list);

            // Clicks the first visible child at its adapter position. The row's title then comes
            // back as the text of the newest toast's first child view.
            list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
            ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
            System.out.println("Tapped: the toast says \"" + ((TextView) toast.getChildAt(0)).getText() + "\"");
        } finally {
            server.shutdown();
        }
    }

    /**
     * Joins the text of the child views currently laid out, which are only the rows on screen,
     * while `getCount` gives every loaded row.
     */
    private static void print(String step, ListView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i)).getText());
        }
        System.out.println(step + ": " + list.getCount() + " rows loaded, on screen: " + shown);
    }

    /**
     * Sends a synthetic upward drag. It goes down 10 px above the bottom edge at x 50, makes four
     * moves of 80 px each, 10 ms apart, and lifts 320 px higher at 50 ms.
     */
    private static void pullUp(View pull) {
        long t = SystemClock.uptimeMillis();
        float bottom = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, bottom, 0));
        for (int i = 1; i <= 4; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, bottom - i * 80, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, bottom - 320, 0));
    }

    /** Runs the main looper, where the library posts its results, until the screen is ready. */
    private static void waitFor(BooleanSupplier ready) throws InterruptedException {
        // Gives up after 1000 rounds of 10 ms (about ten seconds) without failing, so a later
        // assertion or count shows the problem.
        for (int i = 0; i < 1000 && !ready.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

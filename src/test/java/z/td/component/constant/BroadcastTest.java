/*
 * Checks the `Broadcast` constants: sending to receivers registered for some of them, the
 * registration overloads, unregistering, and mapping action strings back to constants. One
 * receiver collects every intent in `received`, and the main looper is idled so the sends are
 * delivered before counting.
 */
package z.td.component.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.td.R;
import z.td.component.manager.ContextManager;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    /**
     * Created fresh for each test, as JUnit makes a new instance per test method.
     */
    private final List<Intent> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };

    @Before
    public void setUp() {
        ContextManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sendsToRegisteredReceiversUntilUnregistered() {
        // Only `SET_TITLE` and `DOWNLOAD` are registered here, so the `REFRESH_ME` send below is
        // not received, and three intents arrive.
        Broadcast.registerReceiver(receiver, Broadcast.SET_TITLE, Broadcast.DOWNLOAD);
        Broadcast.setTitle("Inbox");
        // The resource-id overload puts the resolved text under "title", which the test expects to
        // be "Yesterday".
        Broadcast.setTitle(R.string.yestoday);
        Broadcast.DOWNLOAD.send("id", 7);
        Broadcast.REFRESH_ME.send();
        // The sends are delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, received.size());
        assertEquals("Inbox", received.get(0).getStringExtra("title"));
        assertEquals("Yesterday", received.get(1).getStringExtra("title"));
        assertSame(Broadcast.DOWNLOAD, Broadcast.parse(received.get(2).getAction()));
        assertEquals(7, received.get(2).getIntExtra("id", 0));

        // Once the receiver is unregistered, another send leaves the count at three.
        Broadcast.unregisterReceiver(receiver);
        Broadcast.SET_TITLE.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, received.size());
    }

    @Test
    public void registersByListAndByActionString() {
        // Registration by a list of constants and by a raw action string reach the same receiver.
        Broadcast.registerReceiver(Arrays.asList(Broadcast.NEW_MSG), receiver);
        Broadcast.registerReceiver(receiver, "custom_action");
        Broadcast.send("custom_action");
        // The intent passed in is sent with the constant's action "new_msg", not its own action
        // "ignored".
        Broadcast.NEW_MSG.send(new Intent("ignored"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals("custom_action", received.get(0).getAction());
        assertEquals("new_msg", received.get(1).getAction());
        Broadcast.unregisterReceiver(receiver);
    }

    @Test
    public void parseMapsEveryActionBackToItsConstant() {
        // Each constant's action string must map back to that same constant. Null, empty and
        // unknown actions give null.
        for (Broadcast broadcast : Broadcast.values()) {
            assertSame(broadcast.name(), broadcast, Broadcast.parse(broadcast.action));
        }
        assertNull(Broadcast.parse(null));
        assertNull(Broadcast.parse(""));
        assertNull(Broadcast.parse("no_such_action"));
    }
}

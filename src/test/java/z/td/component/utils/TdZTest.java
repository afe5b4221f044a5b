/*
 * Covers TdZ helpers used by the protocol layer. These are joining key/value pairs into a query
 * string, removing the userKey parameter from a URL, URL encoding, the connectivity check, and
 * onResponseByte. onResponseByte turns a response body into a ResponseBean for the requested
 * class, or an error bean when parsing fails. The last test drives ViewUtil's id lookup,
 * scroll-view search and parent removal on a layout inside a real Activity. setUp initialises
 * ContextManager and TdZ with the Robolectric application before each test.
 */
package z.td.component.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.td.component.bean.base.BaseBean;
import z.td.component.manager.ContextManager;
import z.td.component.protocol.ProtocolTestBase;
import z.td.component.protocol.publics.widget.ResponseBean;
import z.td.component.protocol.publics.widget.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class TdZTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public static class Item extends BaseBean {
        public String name;
    }

    @Before
    public void setUp() {
        ContextManager.init(RuntimeEnvironment.getApplication());
        TdZ.init(RuntimeEnvironment.getApplication());
    }

    /**
     * A body with a null media type, so only the bytes reach onResponseByte.
     */
    private static ResponseBody body(String text) {
        return ResponseBody.create(null, text.getBytes());
    }

    @Test
    public void buildsUrlParamsAndDropsTheUserKey() {
        // Varargs alternate key and value.
        assertEquals("a=1&b=2", TdZ.jointingUrlParams(false, "a", "1", "b", "2"));
        // The pair with an empty value is dropped, and true adds a leading "&" so the result can
        // follow an existing query.
        assertEquals("&a=1", TdZ.jointingUrlParams(true, "a", "1", "b", ""));
        // An odd number of arguments gives an empty string rather than a partial join.
        assertEquals("", TdZ.jointingUrlParams(false, "a", "1", "b"));
        Map<String, String> map = new LinkedHashMap<>();
        map.put("p", "1");
        map.put("limit", "20");
        // LinkedHashMap keeps insertion order, so p comes before limit; a null map gives "".
        assertEquals("p=1&limit=20", TdZ.jointingUrlParams(false, map));
        assertEquals("", TdZ.jointingUrlParams(false, (Map<String, String>) null));

        // userKey=9 is removed along with one neighbouring "&", whether it sits in the middle or
        // at the end. A URL without it is unchanged.
        assertEquals("http://h/list?x=1&y=2", TdZ.url2Sole("http://h/list?x=1&userKey=9&y=2"));
        assertEquals("http://h/list?x=1", TdZ.url2Sole("http://h/list?x=1&userKey=9"));
        assertEquals("http://h/list", TdZ.url2Sole("http://h/list"));

        String encoded = TdZ.encodeURL("a b&c=d");
        // Form encoding: the space becomes "+", and "&" and "=" are percent-encoded. decodeURL
        // reverses this and returns null for null.
        assertEquals("a+b%26c%3Dd", encoded);
        assertEquals("a b&c=d", StringUtil.decodeURL(encoded));
        assertNull(StringUtil.decodeURL(null));
    }

    @Test
    public void tellsWhetherAnyNetworkIsConnected() {
        // Robolectric's default network reports connected until setOffline marks mobile and wifi
        // disconnected.
        assertTrue(TdZ.isNetworkConnected());
        ProtocolTestBase.setOffline(RuntimeEnvironment.getApplication());
        assertFalse(TdZ.isNetworkConnected());
    }

    @Test
    public void parsesResponsesIntoTheAskedClass() throws Exception {
        // The same kind of body parses differently by requested class: text, JSONObject,
        // JSONArray, raw bytes or a bean. The path and listener arguments stay null outside the
        // File case.
        assertEquals("plain", TdZ.onResponseByte(String.class, body("plain"), null, null, null).result);
        JSONObject object = TdZ.onResponseByte(JSONObject.class, body("{\"a\":1}"), null, null, null).result;
        assertEquals(1, object.getInt("a"));
        JSONArray array = TdZ.onResponseByte(JSONArray.class, body("[1,2]"), null, null, null).result;
        assertEquals(2, array.length());
        assertArrayEquals("raw".getBytes(), TdZ.onResponseByte(byte[].class, body("raw"), null, null, null).result);
        ResponseBean<Item> item = TdZ.onResponseByte(Item.class, body("{\"name\":\"pen\"}"), null, null, null);
        assertTrue(item.isSuccess());
        assertEquals("pen", item.result.name);

        File target = new File(tmp.getRoot(), "down/file.txt");
        // For File, the third argument is the target path. The body is written there, creating the
        // "down" folder, and the result is that File.
        File file = TdZ.onResponseByte(File.class, body("saved"), target.getPath(), (c, l) -> { }, null).result;
        assertEquals(target, file);
        assertEquals("saved", FileUtil.read4File(file));
    }

    @Test
    public void failedParsesBecomeErrorBeans() {
        ResponseBean<JSONObject> broken = TdZ.onResponseByte(JSONObject.class, body("{oops"), null, null, null);
        assertFalse(broken.isSuccess());
        // A JSON syntax failure gives an unsuccessful bean with a non-empty message.
        assertTrue(broken.msg.length() > 0);
        // A bean that does not parse gives no result and no message.
        ResponseBean<Item> empty = TdZ.onResponseByte(Item.class, body("nonsense"), null, null, null);
        assertFalse(empty.isSuccess());
        assertNull(empty.msg);
        // An empty save path for File yields this fixed message instead of a file.
        assertEquals("mExpand is null,文件存储路径为空", TdZ.onResponseByte(File.class, body("x"), "", null, null).msg);

        // A BaseBean subclass passes the check, while Integer throws IllegalArgumentException.
        TdZ.checkSupportClz(Item.class);
        try {
            TdZ.checkSupportClz(Integer.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void viewUtilFindsScrollingViews() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setId(42);
        root.addView(text);
        activity.setContentView(root);
        // Runs the work posted by setContentView before the views are queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(text, ViewUtil.findViewById(root, 42));
        assertNull(ViewUtil.searchScrollView(root));
        // With no scrolling child, searchScrollView gives null and this call gives 2; after the
        // ListView is added they give the list and 1.
        assertEquals(2, ViewUtil.searchViewCanScrollVertically(root));

        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a"}));
        root.addView(list, new LinearLayout.LayoutParams(100, 400));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(list, ViewUtil.searchScrollView(root));
        assertEquals(1, ViewUtil.searchViewCanScrollVertically(root));

        ScrollView tagged = new ScrollView(activity);
        // A ScrollView tagged "no_scroll" is added after the list, and the search still returns
        // the list.
        tagged.setTag("no_scroll");
        FrameLayout inner = new FrameLayout(activity);
        tagged.addView(inner);
        root.addView(tagged);
        assertSame(list, ViewUtil.searchScrollView(root));

        // Detaches text from its parent, leaving getParent null.
        ViewUtil.removeAllParent(text);
        assertNull(text.getParent());
    }
}

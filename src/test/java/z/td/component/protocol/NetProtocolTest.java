/*
 * Exercises the plain network protocol against the mock server. Each load builds a fresh protocol
 * from ProtocolEngine, sets its url and listener, calls loadData and waits until the Recorder sees
 * "after". The result class decides how the body is turned into a result: a bean, String,
 * JSONObject, JSONArray, raw bytes, a Bitmap or a File written to disk. The tests also cover a
 * POST with a header and upload progress, a download with progress, errors mapped to codes and
 * messages, and intercepts. They end with stopping a pending load and loading through Rx.
 */
package z.td.component.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;

import z.td.component.bean.base.BaseBean;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.widget.RequestBody;
import z.td.component.protocol.publics.widget.ResponseBody;
import z.td.component.protocol.publics.widget.SimpleCallIntercept;
import z.td.component.utils.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class NetProtocolTest extends ProtocolTestBase {

    /**
     * The bean's public fields are filled from the JSON keys of the same names, so the User test
     * body sets name to "Ann" and age to 30.
     */
    public static class User extends BaseBean {
        public String name;
        public int age;
    }

    /**
     * Queues the body before the load starts, and the class passed in picks how the body is
     * parsed.
     */
    private <T> Recorder<T> load(Class<T> clz, String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        final Recorder<T> call = new Recorder<>(clz);
        IProtNetAble<T> prot = ProtocolEngine.get().getNetProtocol(app);
        prot.setReqUrl(url("/data")).setListener(call);
        prot.loadData();
        idleUntil(() -> call.events.contains("after"));
        return call;
    }

    @Test
    public void getsAndParsesEachResultType() throws Exception {
        Recorder<User> user = load(User.class, "{\"name\":\"Ann\",\"age\":30}");
        assertEquals(List.of("pre", "result", "after"), user.events);
        assertEquals("Ann", user.results.get(0).name);
        assertEquals(30, user.results.get(0).age);
        // A protocol given no post body sends a GET; takeRequest returns the first request
        // recorded by the server.
        assertEquals("GET", server.takeRequest().getMethod());

        assertEquals("text", load(String.class, "text").results.get(0));
        assertEquals(1, load(JSONObject.class, "{\"a\":1}").results.get(0).getInt("a"));
        assertEquals(3, load(JSONArray.class, "[1,2,3]").results.get(0).length());
        // For byte[] the result is the body bytes unchanged.
        assertArrayEquals("bytes".getBytes(), load(byte[].class, "bytes").results.get(0));

        // A 6×4 PNG is encoded and sent as a binary Buffer, so the decoded bitmap's size can be
        // checked against the source.
        Bitmap source = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        Recorder<Bitmap> bitmap = new Recorder<>(Bitmap.class);
        ProtocolEngine.get().<Bitmap>getNetProtocol(app).setReqUrl(url("/img.png")).setListener(bitmap).loadData();
        idleUntil(() -> bitmap.events.contains("after"));
        assertEquals(6, bitmap.results.get(0).getWidth());
        assertEquals(4, bitmap.results.get(0).getHeight());
    }

    @Test
    public void postsWithHeadersAndReportsUploadProgress() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        Recorder<String> call = new Recorder<>(String.class);
        // Fifty thousand zero bytes make a body large enough to produce progress reports while it
        // is written.
        byte[] body = new byte[50000];
        IProtNetAble<String> prot = ProtocolEngine.get().getNetProtocol(app);
        prot.setReqUrl(url("/upload")).setListener(call);
        // Setting a post body turns the request into a POST, as the assertions below show.
        prot.addReqHeader("X-Token", "t1").setReqPostParams(RequestBody.create(MediaType.parse("application/octet-stream"), body));
        prot.loadData();
        idleUntil(() -> call.events.contains("after"));

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("t1", request.getHeader("X-Token"));
        assertEquals(50000, request.getBodySize());
        // Each progress entry holds two counts; in the last one both equal the 50000-byte body, so
        // the upload is reported as complete.
        long[] last = call.requestProgress.get(call.requestProgress.size() - 1);
        assertEquals(50000, last[0]);
        assertEquals(50000, last[1]);
        assertFalse(call.progressOffMain);
        assertEquals("ok", call.results.get(0));

        // Cleared and reused, the request carries no header from before.
        server.enqueue(new MockResponse().setBody("ok"));
        Recorder<String> again = new Recorder<>(String.class);
        // clearAllReqData drops the earlier header and body, so the reused protocol needs its url
        // and listener set again.
        prot.clearAllReqData().setReqUrl(url("/plain")).setListener(again).loadData();
        idleUntil(() -> again.events.contains("after"));
        assertNull(server.takeRequest().getHeader("X-Token"));
    }

    @Test
    public void downloadsToAFileWithProgress() throws Exception {
        byte[] content = new byte[30000];
        server.enqueue(new MockResponse().setBody(new Buffer().write(content)));
        File target = new File(app.getFilesDir(), "down/big.bin");
        // With File as the result type, the Recorder is given a target path, and the body is
        // written there. The File becomes the result.
        Recorder<File> call = new Recorder<>(File.class, target.getPath());
        ProtocolEngine.get().<File>getNetProtocol(app).setReqUrl(url("/big.bin")).setListener(call).loadData();
        idleUntil(() -> call.events.contains("after"));

        assertEquals(target, call.results.get(0));
        // The written file has the full 30000 bytes, although its "down" directory lies below the
        // files directory.
        assertEquals(30000, target.length());
        long[] last = call.responseProgress.get(call.responseProgress.size() - 1);
        assertEquals(30000, last[0]);
        assertEquals(30000, last[1]);
        assertFalse(call.progressOffMain);
        // Deleting the file keeps later tests from finding it, and deleteFile returns true only if
        // it was removed.
        assertTrue(FileUtil.deleteFile(target.getPath()));
    }

    @Test
    public void failuresReachOnErrorResponseWithTheirMessage() throws Exception {
        Recorder<User> broken = load(User.class, "not json");
        // A body that cannot fill the bean gives code 0 and a fixed message.
        assertEquals(List.of("pre", "error 0 The data could not be parsed", "after"), broken.events);
        Recorder<JSONObject> json = load(JSONObject.class, "{oops");
        // Broken JSON for a JSONObject also gives code 0, but only the prefix is checked.
        assertTrue(json.events.get(1).startsWith("error 0 "));

        Recorder<String> offline = new Recorder<>(String.class);
        // The url is built while the server runs; after shutdown, connecting to it fails and gives
        // code -100001 with the network message.
        String deadUrl = url("/gone");
        server.shutdown();
        ProtocolEngine.get().<String>getNetProtocol(app).setReqUrl(deadUrl).setListener(offline).loadData();
        idleUntil(() -> offline.events.contains("after"));
        assertEquals("error -100001 Network error, please check your connection", offline.events.get(1));
    }

    @Test
    public void interceptsStopsAndLoadsThroughRx() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"Bo\"}"));
        Recorder<User> call = new Recorder<>(User.class);
        StringBuilder seen = new StringBuilder();
        // The intercept sees the raw body first and the parsed bean after it, so seen becomes the
        // raw JSON, then "|", then the name.
        call.addCallIntercept(new SimpleCallIntercept<User>() {
            @Override
            public void onResponse(ResponseBody response) {
                try {
                    seen.append(response.getString());
                } catch (Exception e) {
                    // getString can throw a checked exception, which the interface method cannot
                    // declare, so it is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onResponse(User response) {
                seen.append("|").append(response.name);
            }
        });
        ProtocolEngine.get().<User>getNetProtocol(app).setReqUrl(url("/u")).setListener(call).loadData();
        idleUntil(() -> call.events.contains("after"));
        assertEquals("{\"name\":\"Bo\"}|Bo", seen.toString());

        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(1, TimeUnit.SECONDS));
        Recorder<String> stopped = new Recorder<>(String.class);
        IProtNetAble<String> prot = ProtocolEngine.get().getNetProtocol(app);
        prot.setReqUrl(url("/slow")).setListener(stopped).loadData();
        // The first takeRequest drops the earlier "/u" request, so the second is "/slow" and shows
        // the request reached the server before it was stopped.
        server.takeRequest();
        assertEquals("/slow", server.takeRequest().getPath());
        prot.stopLoad();
        // Waiting past the one-second delay and then idling lets any late response arrive, so the
        // events prove "cancel" replaced "result".
        Thread.sleep(1500);
        idleUntil(() -> true);
        assertEquals(List.of("pre", "cancel", "after"), stopped.events);

        server.enqueue(new MockResponse().setBody("{\"name\":\"Rx\"}"));
        IProtNetAble<User> rx = ProtocolEngine.get().getNetProtocol(app);
        rx.setReqUrl(url("/rx")).setListener(new Recorder<>(User.class));
        // loadDataRx emits the parsed bean once and completes, without errors.
        TestObserver<User> observer = rx.loadDataRx().test();
        idleUntil(() -> observer.valueCount() == 1);
        observer.assertNoErrors().assertComplete();
        assertEquals("Rx", observer.values().get(0).name);
    }
}

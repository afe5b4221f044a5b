/*
 * Checks the protocol set, which runs its members as groups. Groups from exec and execTogether run
 * side by side, and a group from execSequentially runs one protocol after another. The set's
 * listener gets a single "success" result when a run ends and gets the upload progress of its
 * members. A failing member stops its group and fails the run unless setAllowExecIfFailed(true) is
 * set. The dispatcher answers by path, and "/fail" gets a body that cannot be parsed.
 */
package z.td.component.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.IProtSetAble;
import z.td.component.protocol.publics.widget.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ProtSetProtTest extends ProtocolTestBase {

    /**
     * Builds a String protocol for one path and adds its Recorder to calls, so a recorder's index
     * is the order the protocol was built in.
     */
    private IProtNetAble<String> prot(String path, List<Recorder<String>> calls) {
        Recorder<String> call = new Recorder<>(String.class);
        calls.add(call);
        return ProtocolEngine.get().<String>getNetProtocol(app).setReqUrl(url(path)).setListener(call);
    }

    /**
     * Takes the given number of requests from the server in arrival order.
     */
    private List<String> paths(int count) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add(server.takeRequest().getPath());
        }
        return paths;
    }

    @Test
    public void runsGroupsTogetherAndEachGroupInOrder() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // "/fail" gets broken JSON; any other path gets "ok " followed by its path, so
                // each result shows which request answered.
                return request.getPath().startsWith("/fail") ? new MockResponse().setBody("{bad")
                        : new MockResponse().setBody("ok " + request.getPath());
            }
        });
        List<Recorder<String>> calls = new ArrayList<>();
        IProtNetAble<String> a = prot("/a", calls), b = prot("/b", calls), c = prot("/c", calls);
        IProtNetAble<String> upload = prot("/up", calls);
        upload.setReqPostParams(RequestBody.create(MediaType.parse("text/plain"), new byte[1000]));

        Recorder<String> set = new Recorder<>(String.class);
        IProtSetAble prots = ProtocolEngine.get().getProtSetProtocol(app);
        prots.setListener(set);
        // a is passed both alone and as the head of the sequence, yet the counts below show it
        // runs once per run.
        prots.exec(a).execSequentially(a, b, c).execTogether(upload);
        prots.loadData();
        idleUntil(() -> set.events.contains("after"));

        assertEquals(List.of("pre", "result", "after"), set.events);
        assertEquals(List.of("success"), set.results);
        // Only the order inside the sequence is fixed; the upload group may arrive anywhere among
        // the four requests.
        List<String> order = paths(4);
        assertTrue(order.indexOf("/a") < order.indexOf("/b"));
        assertTrue(order.indexOf("/b") < order.indexOf("/c"));
        for (Recorder<String> call : calls) {
            assertEquals(1, call.results.size());
        }
        assertEquals("ok /c", calls.get(2).results.get(0));
        // The set's last progress entry reports the upload's 1000-byte body as fully sent.
        long[] progress = set.requestProgress.get(set.requestProgress.size() - 1);
        assertEquals(1000, progress[0]);
        assertEquals(1000, progress[1]);

        // A second run loads each protocol once more.
        prots.loadData();
        idleUntil(() -> set.results.size() == 2);
        // The paths are sorted because the groups may arrive in any order.
        assertEquals(List.of("/a", "/b", "/c", "/up"), paths(4).stream().sorted().toList());
        // A short pause and idle let any extra request arrive, so the count of eight proves four
        // requests per run.
        Thread.sleep(200);
        idleUntil(() -> true);
        assertEquals(8, server.getRequestCount());
        for (Recorder<String> call : calls) {
            assertEquals(2, call.results.size());
        }
    }

    @Test
    public void aFailureStopsItsGroupUnlessAllowed() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/fail") ? new MockResponse().setBody("{bad")
                        : new MockResponse().setBody("ok").setBodyDelay(request.getPath().equals("/slow") ? 300 : 0, TimeUnit.MILLISECONDS);
            }
        });
        List<Recorder<String>> calls = new ArrayList<>();
        Recorder<String> set = new Recorder<>(String.class);
        IProtSetAble prots = ProtocolEngine.get().getProtSetProtocol(app).setListener(set);
        // The sequence starts with a JSONObject protocol on "/fail", so its parse error stops
        // "/next" from running.
        prots.execSequentially(ProtocolEngine.get().<org.json.JSONObject>getNetProtocol(app)
                .setReqUrl(url("/fail")).setListener(new Recorder<>(org.json.JSONObject.class)), prot("/next", calls));
        // "/slow" forms its own group, with its body delayed 300 milliseconds, and is still
        // loading when the run fails.
        prots.exec(prot("/slow", calls));
        prots.loadData();
        idleUntil(() -> set.events.contains("after"));
        // The run fails with the parse error's code 0.
        assertTrue(set.events.get(1).startsWith("error 0 "));
        // The other group answers after the run has failed; the next run must still wait for it.
        idleUntil(() -> calls.get(1).results.size() == 1);
        // Only "/fail" and "/slow" reached the server; "/next" was skipped.
        assertEquals(2, server.getRequestCount());

        // Allowing failures, "/fail" fails again but "/next" runs, which adds three requests for a
        // total of five.
        prots.setAllowExecIfFailed(true).loadData();
        idleUntil(() -> set.results.size() == 1);
        assertEquals(2, calls.get(1).results.size());
        assertEquals(5, server.getRequestCount());
        assertEquals(List.of("ok"), calls.get(0).results);

        // Cleared, the set stops with no listener and takes new protocols.
        prots.clearAllReqData().stopLoad();
        // No assertion follows; the test only needs clearing, stopping and adding a protocol to
        // finish without an exception.
        prots.exec(prot("/again", calls));
    }
}

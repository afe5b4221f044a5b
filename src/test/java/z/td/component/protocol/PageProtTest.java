/*
 * Checks the page protocol, which adds page number and page size parameters to the url. It starts
 * from the first page, moves forward and back, and gives back a page after a failure. It also
 * follows renamed parameters. The next helper waits until the listener holds the given number of
 * results, then returns the path of the next recorded request.
 */
package z.td.component.protocol;

import static org.junit.Assert.assertEquals;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import z.td.component.protocol.publics.protocol.IProtPageAble;

@RunWith(RobolectricTestRunner.class)
public class PageProtTest extends ProtocolTestBase {

    private String next(Recorder<String> call, int results) throws Exception {
        idleUntil(() -> call.results.size() == results);
        return server.takeRequest().getPath();
    }

    @Test
    public void loadsFirstNextAndPreviousPages() throws Exception {
        // Six responses are queued for the six page loads below.
        for (int i = 0; i < 6; i++) {
            server.enqueue(new MockResponse().setBody("page"));
        }
        Recorder<String> call = new Recorder<>(String.class);
        IProtPageAble<String> prot = ProtocolEngine.get().getUnionPageNetProtocol(app);
        prot.setReqUrl(url("/list?c=1")).setListener(call);
        // With size 2 and start page 1, the first page is p=1 and limit=2, added after the url's
        // own query.
        prot.setPageLimitNum(2).setPageStartPage(1);

        prot.LoadFirstPageData();
        assertEquals("/list?c=1&p=1&limit=2", next(call, 1));
        prot.LoadNextPageData();
        assertEquals("/list?c=1&p=2&limit=2", next(call, 2));
        prot.LoadNextPageData();
        assertEquals("/list?c=1&p=3&limit=2", next(call, 3));
        // A page that failed for the caller is given back.
        prot.restoreCurrentPage();
        assertEquals(2, prot.getCurrentPage());
        prot.LoadPrePageData();
        assertEquals("/list?c=1&p=1&limit=2", next(call, 4));

        // Renaming the parameters and the size takes effect on the next load; from page 1 the next
        // page is 2.
        prot.setPagePName("page").setPageLimitName("size").setPageLimitNum(5);
        prot.LoadNextPageData();
        assertEquals("/list?c=1&page=2&size=5", next(call, 5));
        prot.LoadFirstPageData();
        assertEquals("/list?c=1&page=1&size=5", next(call, 6));
        // Loading the first page again leaves the start page and page size as they were set.
        assertEquals(List.of(1, 5), List.of(prot.getPageStartPage(), prot.getPageLimitNum()));
    }
}

/*
 * Checks a self-service protocol whose result comes from the subclass's loadSelfService rather
 * than the network. Sum adds up its numbers, and the sum reaches the listener between pre and
 * after. A null array makes the loop throw NullPointerException, which the caller sees as error
 * -100002. The Rx path delivers the sum as a single value.
 */
package z.td.component.protocol;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;

import z.td.component.protocol.publics.protocol.impl.ZSelfServicelProt;

@RunWith(RobolectricTestRunner.class)
public class SelfServiceProtTest extends ProtocolTestBase {

    static class Sum extends ZSelfServicelProt<String> {
        /**
         * Read at load time, so the test changes it between loads on the same instance.
         */
        int[] numbers;

        @Override
        public String loadSelfService() {
            int sum = 0;
            for (int n : numbers) {
                sum += n;
            }
            return "sum " + sum;
        }
    }

    @Test
    public void deliversWhatTheSubclassComputes() throws Exception {
        Sum prot = new Sum();
        prot.numbers = new int[]{1, 2, 3};
        Recorder<String> call = new Recorder<>(String.class);
        prot.setListener(call).loadData();
        idleUntil(() -> call.events.contains("after"));
        assertEquals(List.of("pre", "result", "after"), call.events);
        assertEquals(List.of("sum 6"), call.results);

        // A failure in the subclass reaches the caller as a local-data error.
        prot.numbers = null;
        Recorder<String> failed = new Recorder<>(String.class);
        prot.setListener(failed).loadDataForce();
        idleUntil(() -> failed.events.contains("after"));
        // The NullPointerException from iterating the null array arrives as this error, still
        // bracketed by pre and after.
        assertEquals(List.of("pre", "error -100002 No local data", "after"), failed.events);

        prot.numbers = new int[]{4};
        TestObserver<String> observer = prot.loadDataRx().test();
        idleUntil(() -> observer.valueCount() == 1);
        // Only 4 is in the array, so the single value is "sum 4".
        observer.assertNoErrors().assertComplete().assertValue("sum 4");
    }
}

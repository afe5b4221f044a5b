package z.td.component.protocol.publics.protocol;

import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IRetryExecutor;

/**
 * Retries a failed request by stopping whatever load is in flight on the wrapped protocol and then
 * forcing a fresh load, so a retry never reads from cache.
 */
public class ProtocolRetryExecutor implements IRetryExecutor {

    private IProtNetAble<?> mProtcot;

    public ProtocolRetryExecutor(IProtNetAble<?> protocol) {
        this.mProtcot = protocol;
    }

    @Override
    public void onRetry(ICallRetry retry) {
        // The retry callback is set before the reload starts, so the new request already carries
        // it.
        mProtcot.setCallRetry(retry);
        mProtcot.stopLoad();
        mProtcot.loadDataForce();
    }

    @Override
    public IProtNetAble<?> getProtocol() {
        return mProtcot;
    }

    @Override
    public String toString() {
        return "ProtocolRetryExecutor{" +
                "mProtcot=" + mProtcot +
                '}';
    }
}

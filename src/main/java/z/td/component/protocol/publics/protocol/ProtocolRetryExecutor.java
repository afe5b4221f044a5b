/*
 * Retries a network protocol: onRetry hands it the retry callback, stops any request in flight,
 * then forces a fresh load instead of using cached data.
 */
package z.td.component.protocol.publics.protocol;

import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IRetryExecutor;

public class ProtocolRetryExecutor implements IRetryExecutor {

    private IProtNetAble<?> mProtocol;

    public ProtocolRetryExecutor(IProtNetAble<?> protocol) {
        this.mProtocol = protocol;
    }

    /**
     * Stopping first ends the pending request before the forced load starts a new one.
     */
    @Override
    public void onRetry(ICallRetry retry) {
        mProtocol.setCallRetry(retry);
        mProtocol.stopLoad();
        mProtocol.loadDataForce();
    }

    @Override
    public IProtNetAble<?> getProtocol() {
        return mProtocol;
    }

    @Override
    public String toString() {
        return "ProtocolRetryExecutor{" +
                "mProtocol=" + mProtocol +
                '}';
    }
}

/*
 * Carries out a retry for an ICallRetry and returns the protocol the retry belongs to.
 */
package z.td.component.protocol.publics.widget;

import z.td.component.protocol.publics.protocol.IProtNetAble;

public interface IRetryExecutor {
	void onRetry(ICallRetry callRetry);

	IProtNetAble<?> getProtocol();
}

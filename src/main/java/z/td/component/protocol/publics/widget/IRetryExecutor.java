package z.td.component.protocol.publics.widget;

/**
 * Re-executes a request when a retry fires.
 */
public interface IRetryExecutor {
	void onRetry(ICallRetry callRetry);
}

/*
 * Contract for retry controllers, plus constants that VolleyBaseProt passes to Volley's
 * DefaultRetryPolicy: a 10000 ms timeout, 0 retries and a backoff multiplier of 1.
 */
package z.td.component.protocol.publics.widget;

public interface ICallRetry {

	float DEFAULT_BACKOFF_MULT = 1f;
	int DEFAULT_TIMEOUT_MS  = 10000;
	/**
	 * Also the cap that DefaultRetry compares its retry count against.
	 */
	int MAX_RETYR_COUNT = 0;

	void setRetryExecutor(IRetryExecutor executor);

	IRetryExecutor getRetryExecutor();

	boolean isNeedRetry();

	void setForceRetry(boolean forceRetry);

	boolean isForceRetry();

	void setNeedRetry(boolean isNeedRetry);

	void setOutsideRetry(boolean outsideRetry);

	boolean isOutsideRetry();

	void initRetry();

	void performRetry();
}

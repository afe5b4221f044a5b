/*
 * Getter and setter pair that attaches an ICallRetry to an object.
 */
package z.td.component.protocol.publics.widget;

public interface IRetryer {
	void setCallRetry(ICallRetry callRetry);

	ICallRetry getCallRetry();
}

/*
 * Progress callback taking a running count and the total content length.
 */
package z.td.component.protocol.publics.widget;

public interface IProgressListener {
    void onRequestProgress(long count, long contentLength);
}

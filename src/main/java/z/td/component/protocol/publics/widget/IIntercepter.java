/*
 * Adds ICallIntercept hooks to a call and removes them one at a time or all at once.
 */
package z.td.component.protocol.publics.widget;

public interface IIntercepter<T> {

    void addCallIntercept(ICallIntercept<T> icallIntercept);

    void removeCallIntercept(ICallIntercept<T> icallIntercept);

    void removeAllCallIntercept();
}

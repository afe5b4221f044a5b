/*
 * ICallIntercept whose two callbacks do nothing, so a subclass can override just the one it needs.
 */
package z.td.component.protocol.publics.widget;

public class SimpleCallIntercept<T> implements ICallIntercept<T> {

    @Override
    public void onResponse(ResponseBody response) {

    }

    @Override
    public void onResponse(T response) {

    }
}

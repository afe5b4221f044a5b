/*
 * Hooks that receive a response both as a raw ResponseBody and as a converted value.
 */
package z.td.component.protocol.publics.widget;

public interface ICallIntercept<T> {

    void onResponse(ResponseBody response);

    void onResponse(T response);
}

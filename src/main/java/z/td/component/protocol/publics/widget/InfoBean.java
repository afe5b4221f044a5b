/*
 * Response envelope holding a code, a message and a payload. Only code 1 (CODE_SUCCESS) counts as
 * success, so 0 and any other code count as failure.
 */
package z.td.component.protocol.publics.widget;

public class InfoBean<T> {

    public static final int CODE_ERROR = 0;
    public static final int CODE_SUCCESS = 1;

    public int code;
    public String msg;
    public T result;

    public boolean isSuccess(){
        return code == CODE_SUCCESS;
    }
}

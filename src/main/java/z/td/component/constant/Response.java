/*
 * Int outcome codes for a response: success is 1 and failure is 0.
 */
package z.td.component.constant;

public interface Response {
	/** 网络请求返回成功码  */
	public static final int CODE_SUCCESS = 1;
	/** 网络请求返回失败码  */
	public static final int CODE_FAILURE = 0;
}

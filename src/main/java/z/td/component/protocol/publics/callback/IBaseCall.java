package z.td.component.protocol.publics.callback;

import android.support.annotation.NonNull;

import z.td.component.protocol.publics.widget.IIntercepter;
import z.td.component.protocol.publics.widget.IRetryer;
import z.td.component.protocol.publics.widget.ResponseBody;

public interface IBaseCall<T> extends IIntercepter<T>, IRetryer {
	// 网络错误
	int ERROR_CODE_REQ_NET = -100001, ERROR_CODE_REQ_LOCAL = -100002;

	int getCurLoadState();

	String getExpandData();

	Class<T> getResponseClazz();

	void onErrorResponseZ(int z_code, String z_msg);

	@Deprecated
	void onErrorResponse(@NonNull String z_msg);

	void onErrorResponse(int z_code, @NonNull String z_msg);

	/**
	 * T 泛型解析
	 *
	 * @see IBaseCall#onResponse(ResponseBody, boolean)
	 * @see IBaseCall#onResponseClassZ(ResponseBody, Object, boolean)
	 */
	void onResponseClass(@NonNull T t);

	/** 请求前回调 **/
	void onRequestPre();

	/** 请求后回调 **/
	void onRequestAfter();

	/**
	 * 请求取消回调
	 */
	void onRequestCancel();

	/**
	 * 请求上传进度条， 这里的返回都是在主线程
	 *
	 * @param progress
	 * @param contentLength
	 */
	void onRequestProgress(long progress, long contentLength);

	/**
	 * 响应下载进度条， 这里的返回都是在主线程
	 *
	 * @param progress
	 * @param contentLength
	 * @see IBaseCall#onResponse(ResponseBody, boolean)
	 */
	void onResponseProgress(long progress, long contentLength);

	/**
	 * 设置当前加载状态，取值见 {@link STATUS}
	 */
	void setCurLoadState(int booLoading);

	@NonNull
	IBaseCall<T> setResponseClazz(Class<T> clz);

	@NonNull
	IBaseCall<T> setExpandData(String expandData);

	void onResponse(ResponseBody responseBody, boolean isNetReqest);


	void onResponseClassZ(ResponseBody responseBody, @NonNull T t, boolean isNetReqest);

	/**
	 * Values for getCurLoadState and setCurLoadState.
	 */
	interface STATUS {
		/**空闲状态**/
		int STATUS_NONE    = 0;
		/**加载中**/
		int STATUS_ISEXECING  = 1;
		/**请求取消**/
		int STATUS_CANCEL  = 2;
	}
}

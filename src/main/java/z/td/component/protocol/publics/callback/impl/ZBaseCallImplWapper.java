package z.td.component.protocol.publics.callback.impl;

import android.support.annotation.NonNull;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.ICallRetry;

/**
 * 这是为某个具体业务的 ，对 ZBaseCallImpl 的一次 代理
 *
 * <p>
 * 用于代理外部 IZCall ，对一些无法实现的数据做，具体业务的本地封装
 * <p>
 * <p>
 * 这里面也不是不可以实现，只是要考虑到
 * <p>
 * 1、封装的灵活性；
 * 2、实现的一致性；
 * 3&代码的易读性
 *
 */
public class ZBaseCallImplWapper<T> extends ZBaseCallImpl<T> {
	/**
	 * wapper 的对象
	 */
	private IBaseCall<T> listener;

	/**
	 * Wraps a caller's IBaseCall: lifecycle and result callbacks go to both this object and the
	 * wrapped one, while the getters read from the wrapped one.
	 */
	public ZBaseCallImplWapper(IBaseCall<T> listener) {
		this.listener = listener;
		//进行一次静默赋值
		this.listener.setResponseClazz(listener.getResponseClazz());
		// The class and expand data are copied from the wrapped call; the setters are overridden,
		// so they also write back to it.
		this.setResponseClazz(listener.getResponseClazz());
		this.setExpandData(listener.getExpandData());
	}

	public ZBaseCallImplWapper(IBaseCall<T> listener, Class<T> clz) {
		super(clz);
		this.listener = listener;
		//进行一次静默赋值
		this.listener.setResponseClazz(clz);
		// The expand data comes from the wrapped call, while the class comes from the argument.
		this.setExpandData(listener.getExpandData());
	}

	public ZBaseCallImplWapper(IBaseCall<T> listener, Class<T> clz, String expandData) {
		super(clz, expandData);
		this.listener = listener;
		//进行一次静默赋值
		this.listener.setResponseClazz(clz);
		this.listener.setExpandData(expandData);
	}

	@Override
	public ZBaseCallImpl<T> setResponseClazz(Class<T> clz) {
		//**change class** 所以，这里保证了 wapClass 与 ZCall <T> 的类型， 如果与外部实现不一致的话，会有异常
		listener.setResponseClazz(clz);
		return super.setResponseClazz(clz);
	}

	@Override
	public Class<T> getResponseClazz() {
		return listener.getResponseClazz();
	}

	@Override
	public int getCurLoadState() {
		// Reads the wrapped call's state, not the state this object updates in its own lifecycle
		// methods.
		return listener.getCurLoadState();
	}

	@Override
	public IBaseCall<T> setExpandData(String expandData) {
		listener.setExpandData(expandData);
		return super.setExpandData(expandData);
	}

	@Override
	public String getExpandData() {
		return listener.getExpandData();
	}

	@Override
	public ICallRetry getCallRetry() {
		// Retry logic in ZBaseCallImpl uses the field set by setCallRetry, not this getter.
		return listener.getCallRetry();
	}

	/**
	 * 请求之前的回调
	 */
	@Override
	public void onRequestPre() {
		super.onRequestPre();
		listener.onRequestPre();
	}

	/**
	 * 请求之后的回调
	 */
	@Override
	public void onRequestAfter() {
		super.onRequestAfter();
		listener.onRequestAfter();
	}

	/**
	 * 取消请求
	 */
	@Override
	public void onRequestCancel() {
		// Only the wrapped call is told: its own cancel ends with its onRequestAfter.
		listener.onRequestCancel();
	}

	/**
	 * 页面业务层接口回调
	 */
	@Override
	public void onResponseClass(@NonNull T t) {
		super.onResponseClass(t);
		listener.onResponseClass(t);
	}

	/**
	 * 请求上传进度条
	 */
	@Override
	public void onRequestProgress(long progress, long contentLength) {
		super.onRequestProgress(progress, contentLength);
		listener.onRequestProgress(progress, contentLength);
	}

	/**
	 * 网路加载进度条
	 */
	@Override
	public void onResponseProgress(long progress, long contentLength) {
		super.onResponseProgress(progress, contentLength);
		listener.onResponseProgress(progress, contentLength);
	}

	/**
	 * 网络请求错误回调，带 code
	 */
	@Override
	public void onErrorResponse(int z_code, @NonNull String z_msg) {
		// Only the wrapped call is told: it forwards to its own one-argument overload.
		listener.onErrorResponse(z_code, z_msg);
	}

	/**
	 * 网络请求错误回调
	 */
	@Override
	public void onErrorResponse(@NonNull String z_msg) {
		super.onErrorResponse(z_msg);
		listener.onErrorResponse(z_msg);
	}
}

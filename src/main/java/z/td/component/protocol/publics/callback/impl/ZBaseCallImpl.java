/*
 * Base request callback. onResponse converts the raw body through ProtocolEngine.getConvert() into
 * a ResponseBean, using the response class and the expand data. On the main thread it then either
 * delivers the success (load listener, interceptors, onResponseClass, onRequestAfter) or hands the
 * failure to the retry object or to onErrorResponseZ. The load state moves to ISEXECING in
 * onRequestPre and back to NONE in onRequestAfter. The final methods fix that order, while
 * subclasses override the empty hooks.
 */
package z.td.component.protocol.publics.callback.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import z.td.R;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.OnLoadListener;
import z.td.component.protocol.publics.protocol.impl.okhttp.ZBaseCallImplOkhttpWarpper;
import z.td.component.protocol.publics.widget.ICallIntercept;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IIntercepter;
import z.td.component.protocol.publics.widget.IProgressListener;
import z.td.component.protocol.publics.widget.ResponseBean;
import z.td.component.protocol.publics.widget.ResponseBody;
import z.td.component.utils.TdZ;

/**
 * 网络请求
 *
 */
public class ZBaseCallImpl<T> extends ZBaseCallImplOkhttpWarpper<T> {
	private OnLoadListener                onLoadListener;
	private Class<T>                      mClz;
	private String                        mExpand;
	private int                           mCurLoadState       = IBaseCall.STATUS.STATUS_NONE;
	private List<ICallIntercept<T>> mInterceptList;
	/**
	 * While this is null, no retry happens and every failure is reported through onErrorResponseZ.
	 */
	private ICallRetry         mCallRetry;

	/**
	 * The cast is unchecked and holds only when T is String.
	 */
	public ZBaseCallImpl() {
		//noinspection unchecked
		this.mClz = (Class<T>) String.class;//默认返回String
	}

	public ZBaseCallImpl(Class<T> clz) {
		this.mClz = clz;
	}

	public ZBaseCallImpl(Class<T> clz, String expandData) {
		this.mClz = clz;
		this.mExpand = expandData;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	/**
	 * 用于开发者使用的接口回调
	 *
	 * @see ZBaseCallImpl#onResponseClass(Object)
	 */
	@Override
	public final void onResponse(ResponseBody responseBody, boolean isNetReqest) {
		final ICallRetry retry;
		// Only network responses take part in retry; for non-network responses retry is null, so
		// they are never retried and never reset it.
		if (isNetReqest) {
			retry = mCallRetry;
		}
		else {
			retry = null;
		}
		// Conversion runs on the calling thread, and each progress report is posted to the main
		// thread before onResponseProgress sees it.
		final ResponseBean<T> responseBean = ProtocolEngine.getConvert().onResponse(getResponseClazz(), responseBody, getExpandData(), new IProgressListener() {
			@Override
			public void onRequestProgress(final long progress, final long contentLength) {
				TdZ.doInMainThread(new Runnable() {
					@Override
					public void run() {
						ZBaseCallImpl.this.onResponseProgress(progress, contentLength);
					}
				});
			}
		}, retry);
		//业务处理完成后不需要重新请求。。。
		if (responseBean.isSuccess()) {
			if (retry != null) {
				//网络请求成功, 重置 retry
				retry.initRetry();
			}
			// onLoaded runs before onResponseClassZ, so the listener hears about completion before
			// interceptors and the business callback do.
			TdZ.doInMainThread(new Runnable() {
				@Override
				public void run() {
					//过早结束加载回调
					if (null != onLoadListener) {
						onLoadListener.onLoaded();
					}
					//业务代码执行任务
					onResponseClassZ(responseBody, responseBean.result, isNetReqest);
				}
			});
		}
		else {
			TdZ.doInMainThread(new Runnable() {
				public void run() {
					//外部回调
					if (retry != null && retry.isOutsideRetry()) {

					}
					else if (retry != null && retry.isNeedRetry()) {
						// On this path neither onErrorResponseZ nor onRequestAfter runs, so the
						// load state stays as it was.
						retry.performRetry();
					}
					else {
						// An empty message from the converter falls back to the parse-exception
						// string resource.
						String msg = responseBean.msg;
						if (TextUtils.isEmpty(msg)) {
							msg = TdZ._Str(R.string.my_main_data_parse_exception);
						}
						onErrorResponseZ(responseBean.code, msg);
					}
				}
			});
		}
	}

	/**
	 * 错误信息统一回调接口
	 */
	@Override
	public final void onErrorResponseZ(int z_code, String z_msg) {
		//框架内部， 如果需要自动重试的话
		//执行自动重试操作
		if (z_code == ERROR_CODE_REQ_NET && mCallRetry != null) {
			// The flag is forced on, but isNeedRetry still decides. If it returns false, the retry
			// is reset and the error is reported normally.
			mCallRetry.setNeedRetry(true);
			//返回 true 表示需要重试
			if (mCallRetry.isNeedRetry()) {
				// Returning here skips onErrorResponse and onRequestAfter while the retry runs.
				mCallRetry.performRetry();
				return;
			}
			else {
				//不需要重试
				mCallRetry.initRetry();
			}
		}

		//错误回调
		onErrorResponse(z_code, z_msg);
		//错误回调之后的后置回调
		onRequestAfter();
	}

	/**
	 * 分类的回调
	 *
	 * @see IBaseCall#onResponse(ResponseBody, boolean)
	 */
	@Override
	public final void onResponseClassZ(ResponseBody responseBody, @NonNull T result, boolean isNetReqest) {
		//分析拦截者
		if (null != mInterceptList && !mInterceptList.isEmpty()) {
			// Interceptors run in the order they were added; each receives the raw body first for
			// network responses, then the typed result.
			for (ICallIntercept<T> intercepter : mInterceptList) {
				if (isNetReqest) {
					intercepter.onResponse(responseBody);
				}
				intercepter.onResponse(result);
			}
		}
		//带了分类的回调
		onResponseClass(result);
		//回调结束后， 进行后置回调
		onRequestAfter();
	}

	/*******************************下面为对 ** 实现**的回调封装****************************************/

	/**默认实现**/
	@Override
	public void onResponseClass(@NonNull T t) {
	}

	/**
	 * 过时的接口回调
	 *
	 * @see ZBaseCallImpl#onErrorResponse(int, String)
	 */
	@Override
	@Deprecated
	public void onErrorResponse(@NonNull String z_msg) {
	}

	/** 默认实现 错误回调，直接代理到 不带错误code 的错误回调 **/
	@Override
	public void onErrorResponse(int z_code, @NonNull String z_msg) {
		// Subclasses that override only the deprecated one-argument overload still receive errors
		// through this forward.
		onErrorResponse(z_msg);
	}

	/**
	 * 请求之前的回调
	 */
	@Override
	public void onRequestPre() {
		mCurLoadState = IBaseCall.STATUS.STATUS_ISEXECING;
	}

	/**
	 * 请求之后的回调
	 */
	@Override
	public void onRequestAfter() {
		mCurLoadState = IBaseCall.STATUS.STATUS_NONE;
	}

	/**
	 * 取消请求
	 */
	@Override
	public void onRequestCancel() {
		// With this class's onRequestAfter, the state reads CANCEL only until the next line sets
		// it back to NONE.
		mCurLoadState = IBaseCall.STATUS.STATUS_CANCEL;
		//请求回调的结束回调
		this.onRequestAfter();
	}

	/**
	 * 网络请求回调
	 */
	@Override
	public void onRequestProgress(long progress, long contentLength) {
	}

	/**
	 * 网路回调
	 */
	@Override
	public void onResponseProgress(long progress, long contentLength) {
	}

	@Override
	public ZBaseCallImpl<T> setResponseClazz(Class<T> clz) {
		this.mClz = clz;
		return this;
	}

	@Override
	public Class<T> getResponseClazz() {
		return mClz;
	}

	@Override
	public IBaseCall<T> setExpandData(String expandData) {
		this.mExpand = expandData;
		return this;
	}

	@Override
	public String getExpandData() {
		return mExpand;
	}

	@Override
	public int getCurLoadState() {
		return mCurLoadState;
	}

	@Override
	public void setCurLoadState(int curLoadState) {
		// No range check is made; callers are expected to pass a STATUS value.
		mCurLoadState = curLoadState;
	}

	@Override
	public void addCallIntercept(ICallIntercept<T> intercept) {
		if (mInterceptList == null) {
			// Creation is lazy with a double check, and the lock is IIntercepter.class, which
			// every instance shares.
			synchronized (IIntercepter.class) {
				if (mInterceptList == null) {
					mInterceptList = new LinkedList<>();
				}
			}
		}
		// Duplicates are allowed, and an interceptor added twice is called twice per response.
		mInterceptList.add(intercept);
	}

	@Override
	public void removeCallIntercept(ICallIntercept<T> intercept) {
		if (null != mInterceptList) {
			// List.remove drops only the first matching entry.
			mInterceptList.remove(intercept);
		}
	}

	@Override
	public void removeAllCallIntercept() {
		if (null != mInterceptList) {
			mInterceptList.clear();
		}
	}

	@Override
	public void setCallRetry(ICallRetry callRetry) {
		mCallRetry = callRetry;
	}

	@Override
	public ICallRetry getCallRetry() {
		return mCallRetry;
	}

}

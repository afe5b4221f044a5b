/*
 * Carries one request's settings (URL, method, body, headers, listener, retry) and sends them
 * through the shared OkHttp client. setListener must come before any load. It requires the
 * listener to also be an OkHttp Callback, because initCall enqueues the call with the listener as
 * its callback. It also binds a retry object that can run this request again. loadData,
 * loadDataForce and loadDataRx all end in initCall. That method either hands the request to
 * re-login when the converter reports the cookie expired, or builds and enqueues the OkHttp
 * request.
 */
package z.td.component.protocol.publics.protocol.impl.okhttp.widget;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import z.td.R;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.OnLoadListener;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.ProtocolRetryExecutor;
import z.td.component.protocol.publics.protocol.impl.okhttp.OkhttpReqManager;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IProgressListener;
import z.td.component.protocol.publics.widget.RequestBody;
import z.td.component.utils.LogUtil;
import z.td.component.utils.TdZ;

/**
 * okhttp请求 子类。[需要设置监听器]
 */
public class ZOkhttpReq<T> implements IProtNetAble<T> {
    private String mReqUrl;
    private IBaseCall<T> mListener;
    /**
     * A non-null body switches the method to POST and is sent with progress reporting.
     */
    private RequestBody mReqPostParams;
    private Map<String, String> mReqPostHeaders;
    /**
     * The last enqueued call, kept so stopLoad can cancel it.
     */
    private Call mNewCall;
    private String mMethod;
    private ICallRetry mCallRetry;
    /**
     * Reused across sends; URL, method and headers are all overwritten by each initCall.
     */
    private Request.Builder builder;

    public ZOkhttpReq() {
        builder = new Request.Builder();

    }

    @Override
    public IProtNetAble<T> loadDataForce() {
        // Same path as loadData; both go straight to initCall.
        return initCall();
    }

    @Override
    public IProtNetAble<T> loadData() {
        return initCall();
    }

    @Override
    public Observable<T> loadDataRx() {
        return Observable.fromPublisher(new Publisher<T>() {
            @Override
            public void subscribe(final Subscriber<? super T> subscriber) {
                // EmptySubscription ignores request and cancel, so the subscriber cannot stop the
                // call this way.
                subscriber.onSubscribe(EmptySubscription.INSTANCE);
                // Replaces the current listener with a wrapper that forwards results to the
                // subscriber and keeps this request's retry; setListener must have been called
                // first, or mListener is null here.
                mListener = new ZBaseCallImpl<T>(mListener.getResponseClazz()) {
                    @Override
                    public void onErrorResponse(int errCode, @NonNull String errorMsg) {
                        super.onErrorResponse(errCode, errorMsg);
                        // Only the message reaches the subscriber; errCode is dropped.
                        subscriber.onError(new Throwable(errorMsg));
                    }

                    @Override
                    public void onResponseClass(@NonNull T result) {
                        super.onResponseClass(result);
                        // Each success gives exactly one onNext followed by onComplete.
                        subscriber.onNext(result);
                        subscriber.onComplete();
                    }
                };
                mListener.setCallRetry(mCallRetry);
                loadDataForce();
            }
        });
    }

    private IProtNetAble<T> initCall() {
        // URL and listener are both required; without them nothing is sent.
        if (TextUtils.isEmpty(mReqUrl) || null == mListener) {
            throw new RuntimeException(TdZ._Str(R.string.my_main_protocol_params_empty));
        }
        //=。=如果超时了。那么就重新登录~ 反正也是当前app的cookie......
        if (null != mCallRetry && ProtocolEngine.getConvert().isCookieTimeout(mReqUrl)) {
            mCallRetry.setOutsideRetry(true);
            ProtocolEngine.getConvert().reLogin(mReqUrl, mCallRetry);

        } else {
            // Elapsed time is measured from here to onLoaded, e.g. start 1000 and loaded at 1350
            // logs "350 " plus the URL.
            final long startTime = System.currentTimeMillis();
            if (mListener instanceof ZBaseCallImpl) {
                ((ZBaseCallImpl<T>) mListener).setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onLoaded() {
                        long time = System.currentTimeMillis() - startTime;
                        LogUtil.$_sys("url___", time + " " + mReqUrl);
                    }
                });
            }
            mListener.onRequestPre();

            // Runs before the URL and headers are copied into the builder, so any change it makes
            // to this request is what gets sent.
            ProtocolEngine.getConvert().protReplaceToken(this);

            LogUtil.$_sys("url___", mReqUrl);
            builder.url(mReqUrl);
            if (null != mReqPostParams) {
                //有请求体时带上进度回调
                builder.method(mMethod, new ProgressRequestBody(new ReqBodyWarpper(mReqPostParams), new IProgressListener() {
                    @Override
                    public void onRequestProgress(final long totalBytesWritten, final long lengthRequest) {
                        TdZ.doInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked on the main thread because clearAllReqData may have
                                // cleared the listener before the posted runnable runs.
                                if (null != mListener) {
                                    mListener.onRequestProgress(totalBytesWritten, lengthRequest);
                                }
                            }
                        });
                    }
                }));
            } else {
                //无请求体时走get
                builder.get();
            }
            // Replaces every header on the builder, so none stays from an earlier request.
            builder.headers(Headers.of(null != mReqPostHeaders ? mReqPostHeaders : new HashMap<String, String>()));

            mNewCall = OkhttpReqManager.getInstance().getClient().newCall(builder.build());
            // The cast holds for listeners passed through setListener, which rejects any
            // non-Callback.
            mNewCall.enqueue((Callback) mListener);
        }
        return this;
    }

    @Override
    public IProtNetAble<T> stopLoad() {
        // The listener hears the cancel even if no call was made yet; the call is cancelled only
        // if one was enqueued.
        if (null != mListener) {
            mListener.onRequestCancel();
        }
        if (null != mNewCall) {
            mNewCall.cancel();
        }
        return this;
    }

    @Override
    public IProtNetAble<T> setListener(IBaseCall<T> listener) {
        TdZ.checkSupportClz(listener.getResponseClazz());
        if (!(listener instanceof Callback)) {
            throw new IllegalArgumentException("listener is not okhttp,set ZBaseCallImpl super");
        }
        mListener = listener;
        // The retry's executor wraps this request, so a retry runs this same object again with its
        // current settings.
        mCallRetry = ProtocolEngine.getCallRetry();
        mCallRetry.setRetryExecutor(new ProtocolRetryExecutor(this));
        mListener.setCallRetry(mCallRetry);
        return this;
    }

    @Override
    public IBaseCall<T> getListener() {
        return mListener;
    }

    @Override
    public IProtNetAble<T> setReqUrl(String url) {
        this.mReqUrl = url;
        return this;
    }

    @Override
    public String getReqUrl() {
        return mReqUrl;
    }

    @Override
    public IProtNetAble<T> clearAllReqData() {
        // The method goes back to the GET string. The builder is not reset, but the next send
        // overwrites its URL, method and headers.
        mMethod = REQ_METHOD.GET_STR;
        mListener = null;
        mReqPostHeaders = null;
        mReqPostParams = null;
        mReqUrl = null;
        mCallRetry = null;
        return this;
    }

    @Override
    public IProtNetAble<T> setReqMethod(int reqMethod) {
        // Any value other than GET maps to POST.
        mMethod = reqMethod == REQ_METHOD.GET ? REQ_METHOD.GET_STR : REQ_METHOD.POST_STR;
        return this;
    }

    @Override
    public int getReqMethod() {
        // Anything but the GET string, including a never-set null, reads back as POST.
        return REQ_METHOD.GET_STR.equals(mMethod) ? REQ_METHOD.GET : REQ_METHOD.POST;
    }

    @Override
    public IProtNetAble<T> setReqPostParams(RequestBody params) {
        mReqPostParams = params;
        // A null body leaves the method as it was.
        if (null != mReqPostParams) {
            setReqMethod(REQ_METHOD.POST);
        }
        return this;
    }

    @Override
    public RequestBody getReqPostParams() {
        return mReqPostParams;
    }

    @Override
    public IProtNetAble<T> setReqHeaders(Map<String, String> headers) {
        // Keeps the caller's map itself, so a later addReqHeader writes into that same map.
        mReqPostHeaders = headers;
        return this;
    }

    @Override
    public Map<String, String> getReqHeaders() {
        return mReqPostHeaders;
    }

    /**
     * 将重试的类从拿出来使用 拿公共的
     *
     * @param callRetry
     */
    @Override
    public void setCallRetry(ICallRetry callRetry) {
        // If called before setListener, the retry given here is replaced by the one setListener
        // takes.
        this.mCallRetry = callRetry;
        if (null != mListener)
            mListener.setCallRetry(mCallRetry);
    }

    @Override
    public ICallRetry getCallRetry() {
        return mCallRetry;
    }

    @Override
    public IProtNetAble<T> addReqHeader(String key, String value) {
        // Created on first use; putting an existing key replaces its value.
        if (null == mReqPostHeaders) {
            mReqPostHeaders = new HashMap<>();
        }
        mReqPostHeaders.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "ZOkhttpReq{" +
                "mReqUrl='" + mReqUrl + '\'' +
                ", mMethod='" + mMethod + '\'' +
                ", mReqPostParams=" + mReqPostParams +
                ", mReqPostHeaders=" + mReqPostHeaders +
                '}';
    }
}

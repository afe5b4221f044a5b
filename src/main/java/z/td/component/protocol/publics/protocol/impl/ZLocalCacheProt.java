/*
 * Wraps another protocol with a response cache kept both in an in-memory LRU and in a cache
 * database, keyed by the hash code of the URL after url2Sole conversion. setListener must come
 * before loading: it attaches an intercept that stores each response's bytes through
 * CacheAsyncTask, and it passes listener and URL down to the wrapped protocol. When the network is
 * up, loadDataForce delegates to the wrapped protocol, while loadData first answers from the
 * memory cache. When offline, both read the database in LAsyncTask and report either the bytes or
 * a local-data error to the listener.
 */
package z.td.component.protocol.publics.protocol.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import z.td.R;
import z.td.component.holder.adapter.cache.ILruReqDataCache;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtLocalCacheAble;
import z.td.component.protocol.publics.widget.IProtWapper;
import z.td.component.protocol.publics.widget.ResponseBody;
import z.td.component.protocol.publics.widget.SimpleCallIntercept;
import z.td.component.utils.LogUtil;
import z.td.component.utils.TdZ;
import z.td.zpublic.bean.LocalCacheBean;
import z.td.zpublic.db.DbEngine;
import z.td.zpublic.db.engine.ZDataEngineAble;

public class ZLocalCacheProt<T> implements IProtLocalCacheAble<T> {

    private Context mContext;
    protected String mReqUrl;
    protected IBaseCall<T> mListener;
    /**
     * The protocol that makes the real request; calls are forwarded to it, and it may itself wrap
     * further protocols.
     */
    private IProtBaseAble<T> mBaseProtocol;

    /**
     * Last offline database-read task, kept so stopLoad and clearAllReqData can cancel it.
     */
    private AsyncTask<String, Void, byte[]> task;

    public ZLocalCacheProt(Context context, IProtBaseAble<T> baseProtocol) {
        this.mContext = context;
        this.mBaseProtocol = baseProtocol;
    }

    /**
     * If the class is not found and the chain ends, the innermost protocol is returned cast to the
     * requested type; a ZLocalCacheProt around a ZPageProt around a network protocol can hand back
     * either inner layer.
     */
    @Override
    public <PROT extends IProtBaseAble<T>> PROT getWappedProt(Class<PROT> clzFlag) {
        // The wrapped protocol itself, or the one of that class further down the wrapping.
        if (clzFlag.isInstance(mBaseProtocol) || !(mBaseProtocol instanceof IProtWapper)) {
            return (PROT) mBaseProtocol;
        }
        return ((IProtWapper<T>) mBaseProtocol).getWappedProt(clzFlag);
    }

    /**
     * Requires both URL and listener and throws otherwise. Online it skips both caches and forces
     * the wrapped protocol. Offline there is nothing to force, so it falls back to the database
     * copy, calling onRequestPre first to keep the same callback order as a network request.
     */
    @Override
    public IProtBaseAble<T> loadDataForce() {
        if (TextUtils.isEmpty(mReqUrl) || mListener == null) {
            throw new RuntimeException(TdZ._Str(R.string.my_main_protocol_params_empty));
        }

        if (TdZ.isNetworkConnected()) {
            if (mBaseProtocol != null) {
                mBaseProtocol.loadDataForce();
            }
        } else {
            if (mListener != null) {
                mListener.onRequestPre();
            }
            // The task gets the url2Sole form of the URL and hashes it itself, so its database key
            // matches the one CacheAsyncTask writes.
            task = new LAsyncTask<>(mContext, mBaseProtocol, mListener).executeOnExecutor(TdZ.getExecutor(), ProtocolEngine.getConvert().url2Sole(mReqUrl));
        }
        return this;
    }

    /**
     * Online, a hit in the memory LRU is delivered at once on the calling thread, with false as
     * the second onResponse argument, and the network is not touched; only a miss goes to the
     * wrapped protocol's loadData. Offline it reads the database just as loadDataForce does.
     */
    @Override
    public IProtBaseAble<T> loadData() {
        if (TextUtils.isEmpty(mReqUrl) || mListener == null) {
            throw new RuntimeException(TdZ._Str(R.string.my_main_protocol_params_empty));
        }

        if (TdZ.isNetworkConnected()) {
            // Same key as CacheAsyncTask writes: the hash code of the url2Sole form of the URL.
            LocalCacheBean cacheBean = ILruReqDataCache
                    .get()
                    .get(ProtocolEngine.getConvert().url2Sole(mReqUrl).hashCode());

            if (cacheBean != null && cacheBean.cacheContent != null) {
                LogUtil.$_sys("url___local", mReqUrl);
                if (mListener != null) {
                    mListener.onRequestPre();
                    mListener.onResponse(ResponseBody.create(null, cacheBean.cacheContent), false);
                }
            } else {
                if (mBaseProtocol != null) {
                    mBaseProtocol.loadData();
                }
            }
        } else {
            if (mListener != null) {
                mListener.onRequestPre();
            }
            // Unlike loadDataForce, this runs on AsyncTask's default executor rather than
            // TdZ.getExecutor().
            task = new LAsyncTask<>(mContext, mBaseProtocol, mListener).execute(ProtocolEngine.getConvert().url2Sole(mReqUrl));
        }
        return this;
    }

    /**
     * Needs a listener already set, because its response class is reused for the replacement
     * listener. On subscription it swaps in a listener that emits the parsed object and completes,
     * or errors with the message, and then forces a load; the earlier listener is replaced, so it
     * no longer receives callbacks.
     */
    @Override
    public Observable<T> loadDataRx() {
        return Observable.fromPublisher(new Publisher<T>() {
            @Override
            public void subscribe(Subscriber<? super T> s) {
                s.onSubscribe(EmptySubscription.INSTANCE);
                setListener(new ZBaseCallImpl<T>(mListener.getResponseClazz()) {

                    @Override
                    public void onResponseClass(@NonNull T t) {
                        super.onResponseClass(t);
                        s.onNext(t);
                        s.onComplete();
                    }

                    @Override
                    public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        s.onError(new Throwable(errorMsg));
                    }
                });
                loadDataForce();
            }
        });
    }

    /**
     * Cancels the offline database task if one was ever started and reports onRequestCancel, then
     * also stops the wrapped protocol.
     */
    @Override
    public IProtBaseAble<T> stopLoad() {
        if (task != null) {
            task.cancel(true);
            if (mListener != null) {
                mListener.onRequestCancel();
            }
        }

        if (mBaseProtocol != null) {
            mBaseProtocol.stopLoad();
        }
        return this;
    }

    /**
     * The response class is checked with TdZ.checkSupportClz before anything is stored. The
     * caching intercept is added only when a wrapped protocol exists, so without one nothing gets
     * cached.
     */
    @Override
    public IProtBaseAble<T> setListener(IBaseCall<T> listener) {
        TdZ.checkSupportClz(listener.getResponseClazz());
        this.mListener = listener;
        if (mBaseProtocol != null) {
            listener.addCallIntercept(new SimpleCallIntercept<T>() {
                @Override
                public void onResponse(ResponseBody resultData) {
                    // mReqUrl is read when the response arrives, so the bytes are stored under
                    // whatever URL is current at that moment; failures reading the body are only
                    // logged.
                    try {
                        new CacheAsyncTask(mContext, mReqUrl)
                                .executeOnExecutor(TdZ.getExecutor(), resultData.bytes());
                    } catch (Exception e) {
                        LogUtil.$_sys("---Exception---" + e.getMessage());
                    }
                }
            });
            mBaseProtocol.setListener(listener);
        }
        return this;
    }

    @Override
    public IBaseCall<T> getListener() {
        return this.mListener;
    }

    /**
     * The URL is kept here for cache keys and also passed down, so both layers use the same
     * address.
     */
    @Override
    public IProtBaseAble<T> setReqUrl(String reqUrl) {
        this.mReqUrl = reqUrl;
        if (mBaseProtocol != null) {
            mBaseProtocol.setReqUrl(reqUrl);
        }
        return this;
    }

    @Override
    public String getReqUrl() {
        return this.mReqUrl;
    }

    /**
     * Cancels any database task without an onRequestCancel callback, and drops listener and URL so
     * a later load throws until both are set again, then clears the wrapped protocol.
     */
    @Override
    public IProtBaseAble<T> clearAllReqData() {
        if (task != null) {
            task.cancel(true);
        }
        this.mListener = null;
        this.mReqUrl = null;
        if (mBaseProtocol != null) {
            mBaseProtocol.clearAllReqData();
        }
        return this;
    }

    /**
     * Writes one response's bytes to both caches off the main thread; loadData later checks the
     * memory entry, and offline loads read the database row.
     */
    static class CacheAsyncTask extends AsyncTask<byte[], Void, Void> {
        private Context mContext;
        private String mReqUrl;

        public CacheAsyncTask(Context context, String url) {
            this.mContext = context;
            this.mReqUrl = url;
        }

        @Override
        protected Void doInBackground(byte[]... responses) {
            // The row's uuid is the same url2Sole hash used for the memory entry, so the two
            // caches share one key.
            ZDataEngineAble cacheDb = DbEngine.getCacheDb(mContext);
            LocalCacheBean cacheBean = new LocalCacheBean();
            cacheBean.uuid = ProtocolEngine.getConvert().url2Sole(mReqUrl).hashCode();
            cacheBean.cacheContent = responses[0];

            // 添加到缓存(内存)
            ILruReqDataCache.get().put(ProtocolEngine.getConvert().url2Sole(mReqUrl).hashCode(), cacheBean);
            // 添加到数据库
            cacheDb.addDataControl(cacheBean);
            return null;
        }
    }

    /**
     * Reads one cached response from the database in the background and delivers it, or an error,
     * to the listener.
     */
    static class LAsyncTask<T> extends AsyncTask<String, Void, byte[]> {
        private Context mContext;
        private IBaseCall<T> mListener;
        private IProtBaseAble<T> mBaseProtocol;

        public LAsyncTask(Context context, IProtBaseAble<T> baseProtocol, IBaseCall<T> listener) {
            this.mContext = context;
            this.mListener = listener;
            this.mBaseProtocol = baseProtocol;
        }

        /**
         * Expects the url2Sole form of the URL as its only argument; a missing row or any
         * exception yields null.
         */
        @Override
        protected byte[] doInBackground(String... urls) {
            try {
                LogUtil.$_sys("url___local", urls[0]);
                // 获取本地的数据
                String reqUrl = urls[0];
                // 获取本地数据
                ZDataEngineAble cacheDb = DbEngine.getCacheDb(mContext);
                // 获取本地缓存数据
                LocalCacheBean cacheBean = cacheDb.getData(reqUrl.hashCode());
                if (cacheBean != null) {
                    return cacheBean.cacheContent;
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Runs on the main thread; null becomes ERROR_CODE_REQ_LOCAL through onErrorResponseZ, so
         * a read failure and an empty cache look the same to the listener.
         */
        @Override
        protected void onPostExecute(byte[] cacheData) {
            // 本地缓存数据
            if (mListener != null) {
                if (cacheData != null) {
                    mListener.onResponse(ResponseBody.create(null, cacheData), false);
                } else {
                    // 内部错误
                    mListener.onErrorResponseZ(IBaseCall.ERROR_CODE_REQ_LOCAL, TdZ._Str(R.string.my_main_local_data_exception));
                }
            }
        }
    }

}

/*
 * Base for protocols whose result comes from a subclass's loadSelfService rather than a request.
 * Each load runs that method in an AsyncTask and hands the outcome to the listener on the main
 * thread. A listener must be set before loading, and loadData behaves exactly like loadDataForce.
 */
package z.td.component.protocol.publics.protocol.impl;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import z.td.R;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtSelfServicelAble;
import z.td.component.utils.TdZ;

/**
 * 自实现的网络协议
 */
public abstract class ZSelfServicelProt<T> implements IProtSelfServicelAble<T> {

  protected IBaseCall<T> mListener;
  protected String mReqUrl = "";
  private AsyncTask<String, Void, T> task;

  @Override
  public IProtBaseAble<T> loadDataForce() {
    //异步执行自实现的加载
    if (mListener != null) {
      // Nothing starts without a listener. The task keeps its own listener reference, so replacing
      // mListener later does not redirect a load that is already running.
      task = new LAsyncTask<>(this, mListener).execute(ProtocolEngine.getConvert().url2Sole(this.mReqUrl));
    }
    return this;
  }

  @Override
  public IProtBaseAble<T> loadData() {
    return loadDataForce();
  }

  @Override
  public Observable<T> loadDataRx() {
    return Observable.fromPublisher(new Publisher<T>() {
      @Override
      public void subscribe(final Subscriber<? super T> subscriber) {
        subscriber.onSubscribe(EmptySubscription.INSTANCE);
        // The new listener takes its response class from the current one, so setListener must come
        // before subscribing. The earlier listener then stops receiving callbacks.
        mListener = new ZBaseCallImpl<T>(ZSelfServicelProt.this.mListener.getResponseClazz()) {
          @Override
          public void onResponseClass(@NonNull T obj) {
            super.onResponseClass(obj);
            subscriber.onNext(obj);
            subscriber.onComplete();
          }
          @Override
          public void onErrorResponse(int code, @NonNull String errMsg) {
            super.onErrorResponse(code, errMsg);
            subscriber.onError(new Throwable(errMsg));
          }
        };
        loadDataForce();
      }
    });
  }

  @Override
  public IProtBaseAble<T> stopLoad() {
    // Cancel is reported only once a load has been started. Per AsyncTask, cancel(true) may
    // interrupt the background work, and onPostExecute is then skipped.
    if (task != null) {
      task.cancel(true);
      //回调不为null,通知取消
      if (mListener != null) {
        mListener.onRequestCancel();
      }
    }
    return this;
  }

  @Override
  public IProtBaseAble<T> setListener(IBaseCall<T> call) {
    mListener = call;
    return this;
  }

  @Override
  public IBaseCall<T> getListener() {
    return mListener;
  }

  @Override
  public IProtBaseAble<T> setReqUrl(String reqUrl) {
    mReqUrl = reqUrl;
    return this;
  }

  @Override
  public String getReqUrl() {
    return mReqUrl;
  }

  @Override
  public IProtBaseAble<T> clearAllReqData() {
    mListener = null;
    mReqUrl = null;
    return this;
  }

  /**
   * 自服务的本地异步操作处理,防止无限传递判空
   */
  static class LAsyncTask<T> extends AsyncTask<String, Void, T> {

    /**
     * 这个引用仅仅这这个类用,传输用
     */
    private IBaseCall<T> mListener;
    private IProtSelfServicelAble<T> mBaseProtocol;

    public LAsyncTask(IProtSelfServicelAble<T> baseProtocol, IBaseCall<T> listener) {
      mListener = listener;
      mBaseProtocol = baseProtocol;
    }

    @Override
    protected void onPreExecute() {
      if (mListener != null) {
        // Runs on the main thread before loadSelfService starts.
        mListener.onRequestPre();
      }
    }

    @Override
    protected T doInBackground(String... params) {
      T res = null;
      // Any exception leaves res null.
      try {
        res = mBaseProtocol.loadSelfService();
      } catch (Exception e) {
        //ignore 此处拦截，统一异常处理；
      }
      return res;
    }

    @Override
    protected void onPostExecute(T result) {
      if (mListener != null) {
        // A null result, whether returned or caused by an exception, is reported as a local error
        // with IBaseCall.ERROR_CODE_REQ_LOCAL.
        if (result != null) {
          mListener.onResponseClassZ(null, result, false);
        } else {//取本地异常
          mListener.onErrorResponseZ(IBaseCall.ERROR_CODE_REQ_LOCAL, TdZ._Str(R.string.my_main_local_data_exception));
        }
      }
    }
  }
}

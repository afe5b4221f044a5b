/*
 * Adds paging query parameters to another protocol's URL. Before each load, doSetPageInfo appends
 * "&p=N&limit=M" to the base URL kept here and hands the result to the wrapped protocol, which
 * does the request; the parameter names and page size can be changed. Listener, stop and clear
 * calls are simply forwarded. The next, previous and first page methods move currentPage, remember
 * the page before the move in tmpCurrentPage so restoreCurrentPage can undo it, and then force a
 * load.
 */
package z.td.component.protocol.publics.protocol.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.protocol.publics.widget.IProtWapper;

public class ZPageProt<T> implements IProtPageAble<T> {

    private Context mContext;
    private String mReqUrl;

    private IProtBaseAble<T> mBaseProtocol;
    protected IBaseCall<T> mListener;

    /**
     * The paging suffix built last; it is empty until the first load, so setReqUrl before any load
     * passes the URL unchanged.
     */
    private String mPageParams;

    /**
     * 支持 p=1&limit=10
     */
    private String mPName = "p";
    private String mLimitName = "limit";
    private int mLimitNum = 20;
    private int mStartPage = 0;

    /**
     * 默认值是 0
     */
    private int currentPage = mStartPage;
    /**
     * Page held before the last move; restoreCurrentPage puts it back.
     */
    private int tmpCurrentPage = mStartPage;

    public ZPageProt(Context context, IProtBaseAble<T> baseProtocol) {
        this.mContext = context;
        this.mPageParams = "";
        this.mBaseProtocol = baseProtocol;
        // Later methods use the wrapped protocol without a null check, so it is required here.
        if (mBaseProtocol == null) {
            throw new IllegalArgumentException("ZPageProt 没有Protocol执行器");
        }
    }

    @Override
    public <PROT extends IProtBaseAble<T>> PROT getWappedProt(Class<PROT> clzFlag) {
        // The wrapped protocol itself, or the one of that class further down the wrapping.
        if (clzFlag.isInstance(mBaseProtocol) || !(mBaseProtocol instanceof IProtWapper)) {
            return (PROT) mBaseProtocol;
        }
        return ((IProtWapper<T>) mBaseProtocol).getWappedProt(clzFlag);
    }


    /**
     * The paging suffix is rebuilt before every load, so changes to page, names or limit take
     * effect on this call.
     */
    @Override
    public IProtPageAble<T> loadDataForce() {
        doSetPageInfo();
        mBaseProtocol.loadDataForce();
        return this;
    }

    @Override
    public IProtPageAble<T> loadData() {
        doSetPageInfo();
        mBaseProtocol.loadData();
        return this;
    }

    /**
     * Needs a listener already set for its response class. The new listener replaces the old one
     * and emits one item or an error, and each subscription forces a load of the current page.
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
     * Always starts from mReqUrl rather than the wrapped protocol's URL, so parameters never pile
     * up. Example: mReqUrl "list?type=1", page 2, default names and limit give
     * "list?type=1&p=2&limit=20". The suffix begins with "&", so it expects mReqUrl to already
     * carry a query part.
     */
    private void doSetPageInfo() {
        mPageParams = "&" + mPName + "=" + currentPage + "&" + mLimitName + "=" + mLimitNum;
        mBaseProtocol.setReqUrl(mReqUrl + mPageParams);
    }

    @Override
    public IProtPageAble<T> stopLoad() {
        mBaseProtocol.stopLoad();
        return this;
    }

    @Override
    public IProtPageAble<T> setListener(IBaseCall<T> listener) {
        this.mListener = listener;
        mBaseProtocol.setListener(listener);
        return this;
    }

    @Override
    public IBaseCall<T> getListener() {
        return this.mListener;
    }

    /**
     * Reuses the last built suffix, so setting a URL mid-paging keeps the current page and limit
     * until the next load rebuilds it.
     */
    @Override
    public IProtPageAble<T> setReqUrl(String reqUrl) {
        this.mReqUrl = reqUrl;
        mBaseProtocol.setReqUrl(reqUrl + mPageParams);
        return this;
    }

    @Override
    public String getReqUrl() {
        return this.mReqUrl;
    }

    @Override
    public IProtPageAble<T> clearAllReqData() {
        mBaseProtocol.clearAllReqData();
        return this;
    }

    /**
     * Sets both fields, so a restoreCurrentPage right after this leaves the page unchanged.
     */
    @Override
    public IProtPageAble<T> setCurrenPage(int currenPage) {
        this.tmpCurrentPage = currenPage;
        this.currentPage = currenPage;
        return this;
    }

    @Override
    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * No upper bound is checked here. Example: page 3 becomes saved page 3 and current page 4,
     * which is then loaded.
     */
    @Override
    public IProtPageAble<T> LoadNextPageData() {
        tmpCurrentPage = currentPage;
        currentPage++;
        loadDataForce();
        return this;
    }

    /**
     * Example: with start page 1 and current page 1, the page drops to 0, is clamped back to 1,
     * and page 1 is loaded again.
     */
    @Override
    public IProtPageAble<T> LoadPrePageData() {
        tmpCurrentPage = currentPage;
        currentPage--;
        // Never below the start page.
        currentPage = Math.max(currentPage, mStartPage);
        loadDataForce();
        return this;
    }

    @Override
    public IProtPageAble<T> LoadFirstPageData() {
        tmpCurrentPage = currentPage;
        currentPage = mStartPage;
        loadDataForce();
        return this;
    }

    /**
     * Only resets the number; it does not reload.
     */
    @Override
    public IProtPageAble<T> restoreCurrentPage() {
        currentPage = tmpCurrentPage;
        return this;
    }

    /**
     * Empty names are ignored, so the default "p" stays in use.
     */
    @Override
    public IProtPageAble<T> setPagePName(String pName) {
        if (!TextUtils.isEmpty(pName)) {
            this.mPName = pName;
        }
        return this;
    }

    @Override
    public IProtPageAble<T> setPageLimitName(String limitName) {
        if (!TextUtils.isEmpty(limitName)) {
            this.mLimitName = limitName;
        }
        return this;
    }

    /**
     * Taken as given, including zero or negative values, and used from the next load on.
     */
    @Override
    public IProtPageAble<T> setPageLimitNum(int limitNum) {
        this.mLimitNum = limitNum;
        return this;
    }

    @Override
    public int getPageLimitNum() {
        return mLimitNum;
    }

    /**
     * Also resets the current and saved page to the new start, so call it before paging begins.
     */
    @Override
    public IProtPageAble<T> setPageStartPage(int startPage) {
        this.mStartPage = startPage;
        this.currentPage = mStartPage;
        this.tmpCurrentPage = currentPage;
        return this;
    }

    @Override
    public int getPageStartPage() {
        return this.mStartPage;
    }

}

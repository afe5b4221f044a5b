package z.td.component.protocol.publics.protocol;

import io.reactivex.Observable;

import z.td.component.protocol.publics.callback.IBaseCall;

/**
 * Protocol
 *       加载-流程  LoadData by url
 *         访问网络(NetWork)
 *         读取本地(LocalCache)
 */

public interface IProtBaseAble<T> {

    /**
     * 设置监听
     */
    IProtBaseAble<T> setListener(IBaseCall<T> listener);

    /**
     * 获取监听
     */
    IBaseCall<T> getListener();

    /**
     * 设置请求的URL
     */
    IProtBaseAble<T> setReqUrl(String reqUrl);

    /**
     * 获取请求的URL
     */
    String getReqUrl();

    /**
     * 强制请求最新数据(无缓存)loadDataForce
     */
    IProtBaseAble<T> loadDataForce();

    /**
     * 请求数据-可以用缓存-根据缓存策略决定是否请求最新数据
     */
    IProtBaseAble<T> loadData();

    /**
     * 使用rxjava2请求数据
     */
    Observable<T> loadDataRx();

    /**
     * 停止http加载中的任务,同时回调 onRequestCancel();
     */
    IProtBaseAble<T> stopLoad();

    /**
     * 清除所有的请求数据(listener、请求URL等)
     */
    IProtBaseAble<T> clearAllReqData();
}

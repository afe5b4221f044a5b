package z.td.component.protocol.publics.widget;

import z.td.component.protocol.publics.protocol.IProtNetAble;

/**
 * Converts responses and requests; installed by the protocol engine.
 */
public interface IReqConvert {

    /**
     * 转换协议对象
     * @param clz
     * @param responseBody
     * @param expand
     * @param progressListener
     * @param callRetry
     * @param <T>
     * @return
     */
    <T> ResponseBean<T> onResponse(Class<T> clz, ResponseBody responseBody,String expand, IProgressListener progressListener, final ICallRetry callRetry);

    /**
     * url到唯一Key
     * @param url
     * @return
     */
    String url2Sole(String url);

    /**
     * 替换协议中Token等参数
     * @param prot
     */
    void protReplaceToken(IProtNetAble<?> prot);

    /**
     * 登录态(cookie)是否已过期, 过期则请求前先重新登录
     * @param url
     * @return
     */
    boolean isCookieTimeout(String url);

    /**
     * 重新登录, 完成后通过 callRetry 重试请求
     * @param url
     * @param callRetry
     */
    void reLogin(String url, ICallRetry callRetry);
}

/*
 * Declares the contract for a network request protocol that also carries the base protocol and
 * retry contracts. Request data (URL, int method code, headers, POST body, listener) is set
 * through methods that return IProtNetAble<T>, so setup calls can be chained before loadData or
 * loadDataForce starts the request, and stopLoad or clearAllReqData ends it.
 */
package z.td.component.protocol.publics.protocol;

import java.util.Map;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.IRetryer;
import z.td.component.protocol.publics.widget.RequestBody;

/**
 * 说明 : 网络请求协议
 */
public interface IProtNetAble<T> extends IProtBaseAble<T>,IRetryer{

    /**
     * Holds two forms of each request method: string names and int codes, where the int form is
     * what setReqMethod takes and getReqMethod returns.
     */
    interface REQ_METHOD {

        public static final String GET_STR = "GET";
        public static final String POST_STR = "POST";

        public static final int GET = 0;
        /**
         * Derived from GET, so with GET at 0 this evaluates to 1, keeping the two codes distinct.
         */
        public static final int POST = GET + 1;
    }

    /**
     * 开始请求
     *
     * @return
     */
    public IProtNetAble<T> loadData();

    /**
     * 开始请求,1.不管本地有没缓存都请求一次 2.忽略过滤提示
     *
     * @return
     */
    public IProtNetAble<T> loadDataForce();

    /**
     * 停止请求
     *
     * @return
     */
    public IProtNetAble<T> stopLoad();

    /**
     * 设置IProtocol协议数据
     */
    public IProtNetAble<T> setReqUrl(final String reqUrl);

    /**
     * 设置IProtocol协议数据
     */
    public IProtNetAble<T> setReqMethod(final int reqMethod);

    /**
     * 设置回调接口
     */
    public IProtNetAble<T> setListener(final IBaseCall<T> listener);

    /**
     * 添加请求头
     *
     * @param key
     * @param value
     * @return
     */
    public IProtNetAble<T> addReqHeader(String key, String value);

    /**
     * 设置请求头
     *
     * @param reqHeaders
     * @return
     */
    public IProtNetAble<T> setReqHeaders(Map<String, String> reqHeaders);
    
    /**
     * 设置POST数据
     */
    public IProtNetAble<T> setReqPostParams(final RequestBody postParams);

    /**
     *  获取请求方法
     * @return
     */
    public int getReqMethod();
    
    /**
     * 获取请求头
     *
     * @return
     */
    public Map<String, String> getReqHeaders();

    /**
     * 获取请求POST参数
     *
     * @return
     */
    public RequestBody getReqPostParams();

    /**
     * 清除请求和回调
     */
    public IProtNetAble<T> clearAllReqData();
}

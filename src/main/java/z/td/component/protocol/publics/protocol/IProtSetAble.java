package z.td.component.protocol.publics.protocol;

import java.util.List;

import z.td.component.protocol.publics.callback.IBaseCall;

/**
 * 集合协议
 * 		 串行(上一个执行完毕再执行下一个)
 * 		 并行(全部同时执行)
 * <p>
 * execSequentially
 * execTogether
 */
public interface IProtSetAble extends IProtBaseAble<String> {

    /**
     * 串行执行协议
     */
    IProtSetAble execSequentially(IProtBaseAble... protocol);

    /**
     * 串行执行协议
     */
    IProtSetAble execSequentially(List<IProtBaseAble> protocols);

    /**
     * 同时执行协议
     */
    IProtSetAble execTogether(IProtBaseAble... protocol);

    /**
     * 同时执行协议
     */
    IProtSetAble execTogether(List<IProtBaseAble> protocols);

    /**
     * 前一个出错 执行后面的 还是取消执行后面的
     */
    IProtSetAble setAllowExecIfFailed(boolean allow);

    /**
     * 一个执行完毕才执行
     */
    IProtSetAble exec(IProtBaseAble protocol);

    /**
     * 一个执行完毕(delayed指定多长时间后之后 才会被执行)
     */
    IProtSetAble exec(long delayed, IProtBaseAble protocol);

    /**
     * 设置监听
     */
    IProtSetAble setListener(IBaseCall<String> listener);

    /**
     * 设置请求的URL
     */
    IProtSetAble setReqUrl(String reqUrl);

    /**
     * 停止http加载中的任务,同时回调 onRequestCancel();
     */
    IProtSetAble stopLoad();

}

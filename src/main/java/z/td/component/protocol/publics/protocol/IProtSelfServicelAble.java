package z.td.component.protocol.publics.protocol;

/**
 * 说明 : 自助服务代理
 */
public interface IProtSelfServicelAble<T> extends IProtBaseAble<T>{

    /**
     * 不管什么情况返回最后一次结果
     * @return
     */
    public T loadSelfService();
}

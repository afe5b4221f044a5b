package z.td.component.protocol.publics.protocol;

import z.td.component.protocol.publics.widget.IProtWapper;

/**
 * 说明 : 本地缓存协议
 */
public interface IProtLocalCacheAble<T> extends IProtBaseAble<T>,IProtWapper<T> {
}

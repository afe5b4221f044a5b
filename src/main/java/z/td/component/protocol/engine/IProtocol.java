/*
 * Factory contract for protocol objects: a plain network protocol, a setter that only stores
 * parameters, and local-cache or paging wrappers around a given base protocol. The union methods
 * return ready-combined flows of network with cache, network with paging, or all three, so callers
 * need no base protocol of their own.
 */
package z.td.component.protocol.engine;

import android.content.Context;

import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtLocalCacheAble;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.protocol.publics.protocol.IProtSetAble;

public interface IProtocol  {

	<T> IProtNetAble<T> getNetProtocol(Context context);
	
	/**
	 * 只进行参数存储，不提供真正的网络数据处理
	 * @param context
	 * @return
	 */
	IProtSetAble getProtSetProtocol(Context context);
	
	
	<T> IProtLocalCacheAble<T> getLocalCacheProtocol(Context context, IProtBaseAble<T> baseProt);
	
	<T> IProtPageAble<T> getPageProtocol(Context context, IProtBaseAble<T> baseProt);
	
	
	/**
	 * 提供一站式处理网络和缓存一体数据流程
	 * @param context
	 * @return
	 */
	<T> IProtLocalCacheAble<T> getUnionCacheNetProtocol(Context context);
	
	
	/**
	 * 提供一站式处理网络和分页一体数据流程
	 * @param context
	 * @return
	 */
	<T> IProtPageAble<T> getUnionPageNetProtocol(Context context);
	
	
	/**
	 * 提供一站式处理网络和缓存 还有分页一体的整个流程
	 * @param context
	 * @return
	 */
	<T> IProtPageAble<T> getUnionPageCacheNetProtocol(Context context);
	
}

/*
 * OkHttp-backed protocol factory that returns a fresh object on every call. The Context argument
 * is ignored by the network and setter methods and is passed to the cache and paging wrappers.
 * Union methods compose by nesting: a ZOkhttpReq is the innermost base, wrapped by ZLocalCacheProt
 * for caching and by ZPageProt for paging.
 */
package z.td.component.protocol.engine.impl;

import android.content.Context;

import z.td.component.protocol.engine.IProtocol;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtLocalCacheAble;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.protocol.publics.protocol.IProtSetAble;
import z.td.component.protocol.publics.protocol.impl.ZLocalCacheProt;
import z.td.component.protocol.publics.protocol.impl.ZPageProt;
import z.td.component.protocol.publics.protocol.impl.ZProtSetProt;
import z.td.component.protocol.publics.protocol.impl.okhttp.widget.ZOkhttpReq;

public class ProtocolOkhttp implements IProtocol {

	@Override
	public <T> IProtNetAble<T> getNetProtocol(Context context) {
		return new ZOkhttpReq<T>();
	}

	@Override
	public IProtSetAble getProtSetProtocol(Context context) {
		return new ZProtSetProt();
	}

	@Override
	public <T> IProtLocalCacheAble<T> getLocalCacheProtocol(Context context,
			IProtBaseAble<T> baseProt) {
		return new ZLocalCacheProt<T>(context,baseProt);
	}

	@Override
	public <T> IProtPageAble<T> getPageProtocol(Context context,
			IProtBaseAble<T> baseProt) {
		return new ZPageProt<T>(context, baseProt);
	}

	@Override
	public <T> IProtLocalCacheAble<T> getUnionCacheNetProtocol(Context context) {
		return new ZLocalCacheProt<T>(context, new ZOkhttpReq<T>());
	}

	@Override
	public <T> IProtPageAble<T> getUnionPageNetProtocol(Context context) {
		return new ZPageProt<T>(context, new ZOkhttpReq<T>());
	}

	@Override
	public <T> IProtPageAble<T> getUnionPageCacheNetProtocol(Context context) {
		// The nesting order is page over cache over network, so the paging wrapper sees the cache
		// wrapper as its base protocol.
		return new ZPageProt<T>(context, new ZLocalCacheProt<T>(context, new ZOkhttpReq<T>()));
	}

}

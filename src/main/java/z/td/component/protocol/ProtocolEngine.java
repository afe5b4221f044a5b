/*
 * Static access point for the protocol engine. The get method lazily creates one shared
 * OkHttp-backed engine. The request converter and retry helpers come from a replaceable widget
 * factory, and the Builder swaps in a new factory. The converter is cached until that swap clears
 * it, while getCallRetry builds a new retry object on every call.
 */
package z.td.component.protocol;

import android.content.Context;

import z.td.component.protocol.engine.IProtocol;
import z.td.component.protocol.engine.impl.ProtocolOkhttp;
import z.td.component.protocol.interfaces.WidgetFactory;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IReqConvert;

public final class ProtocolEngine {

	private  static WidgetFactory mFactory = new SimpleWidgetFactory();
	
	public static void init(Context context){
		
	}
	
	private static volatile IProtocol engine;
	
	/**
	 * Double-checked lazy creation on a volatile field.
	 */
	public static  IProtocol get() {
		 if (engine == null) {
			 synchronized (ProtocolEngine.class) {
				if (engine == null) {
					engine = new ProtocolOkhttp();
				}
			}
		 }
		 return engine;
	}
	
	
	private static IReqConvert mConvert;
	public static IReqConvert getConvert() {
		if (mConvert == null) {
			synchronized (ProtocolEngine.class) {
				if (mConvert == null) {
					mConvert = mFactory.createReqConvert();
				}
			}
		}
		return mConvert;
	}
	
	public static ICallRetry getCallRetry() {
		return mFactory.createCallRetry();
	}
	
	private static void setWidgetFactory( WidgetFactory factory) {
		mFactory = factory;
		// Clearing the cache makes the next getConvert build its converter from the new factory.
		mConvert = null;
	}
	
	public final static class Builder {
		private WidgetFactory mFactory;
		
		
		public Builder setWidgetFactory(WidgetFactory factory){
			this.mFactory = factory;
			return this;
		}
		
		/**
		 * A null factory leaves the current one in place.
		 */
		public void build(){
			if (mFactory != null) {
				ProtocolEngine.setWidgetFactory(mFactory);
			}
		}
	}
}

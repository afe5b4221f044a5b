/*
 * Creates the request converter and call-retry helpers that ProtocolEngine hands out.
 */
package z.td.component.protocol.interfaces;

import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IReqConvert;

public interface WidgetFactory {
	
    IReqConvert createReqConvert();
    
    ICallRetry createCallRetry();
}

/*
 * Default widget factory, used by ProtocolEngine unless a Builder replaces it. Each call returns a
 * new DefaultConvert or DefaultRetry instance.
 */
package z.td.component.protocol;

import z.td.component.protocol.interfaces.WidgetFactory;
import z.td.component.protocol.publics.widget.DefaultConvert;
import z.td.component.protocol.publics.widget.DefaultRetry;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IReqConvert;

public class SimpleWidgetFactory implements WidgetFactory {

	@Override
	public IReqConvert createReqConvert() {
		return new DefaultConvert();
	}

	@Override
	public ICallRetry createCallRetry() {
		return new DefaultRetry();
	}

}

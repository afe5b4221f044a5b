/*
 * Abstract base joining BoxBaseHolder with the BoxAdapterListener contract, adding no behaviour of
 * its own for subclasses.
 */
package z.td.component.holder;

import android.content.Context;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.holder.listener.BoxAdapterListener;

/**
 * 不带下拉刷新组件<br>
 * so,可以使用的有:
 * {@link #setAdapter(BaseListViewAdapter)} <br>
 * 
 */
public abstract class BoxAdapterHolder extends BoxBaseHolder implements BoxAdapterListener {
	public BoxAdapterHolder(Context context) {
		super(context);
	}
	
}

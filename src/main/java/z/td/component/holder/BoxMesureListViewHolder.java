/*
 * Holder whose whole view is a MesureListView built in initView; setAdapter forwards the adapter
 * to that list.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import z.td.component.holder.base.BaseListViewAdapter;
import z.td.component.view.MesureListView;

public class BoxMesureListViewHolder extends BoxAdapterHolder {
	private MesureListView mMesureListView;
	public BoxMesureListViewHolder(Context context) {
		super(context);
	}

	@Override
    public void setAdapter(BaseListViewAdapter<?> adapter) {
		// An adapter passed before initView creates the list is dropped, not kept.
		if (mMesureListView != null) {
			mMesureListView.setAdapter(adapter);
		}
	}

	@Override
	protected View initView() {
		// Repeated initView calls return the same list instance.
		if (mMesureListView == null) {
			mMesureListView = new MesureListView(mContext);
		}
		return mMesureListView;
	}
}

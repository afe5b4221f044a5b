/*
 * Makes the generic adapter view holder use a BoxNoscrollListViewHolder, built from the stored
 * context, as its inner holder, and ignores error refreshes.
 */
package z.td.component.holder;

import android.content.Context;

import z.td.component.holder.base.BaseAdapterViewHolder;
import z.td.component.holder.listener.IHoderCreater;

public abstract class ZNoscrollListViewHolder<Data> extends BaseAdapterViewHolder<Data, BoxNoscrollListViewHolder> {

    /**
     * Left empty, so an error refresh, animated or not, changes nothing here.
     */
    @Override
    protected void onErrorRefresh(boolean isNeedAnimation) {
    }

    public ZNoscrollListViewHolder(Context context) {
        super(context);
    }

    public ZNoscrollListViewHolder(Context context, IHoderCreater<Data> creater) {
        super(context, creater);
    }

    @Override
    protected BoxNoscrollListViewHolder getViewHolder() {
        // Each call builds a new holder from the inherited mContext.
        return new BoxNoscrollListViewHolder(mContext);
    }

}

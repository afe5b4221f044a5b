/*
 * An adapter-view holder backed by a ListView. getViewHolder creates a BoxListViewHolder whose
 * root view is the list and keeps it in a field. Item clicks pass through a wrapper that reports
 * to the analytics helper and subtracts the header count. Only positions inside the current data
 * reach the caller's listener. setSelection clamps the requested position to the list's range.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BaseAdapterViewHolder;
import z.td.component.holder.listener.IHoderCreater;

public abstract class ZListViewHolder<Data> extends BaseAdapterViewHolder<Data, BoxListViewHolder> {

    private ListView listview;

    @Override protected BoxListViewHolder getViewHolder() {
        BoxListViewHolder holder = new BoxListViewHolder(mContext);
        // The only place listview is assigned, so setOnItemClickListener must make sure the view
        // holder exists before using it.
        listview = (ListView) holder.getRootView();
        return holder;
    }

    public ZListViewHolder(Context context) {
        super(context);

    }

    public ZListViewHolder(Context context, IHoderCreater<Data> hoderCreater) {
        super(context, hoderCreater);
    }

    /**
     * Error refresh does nothing for this holder.
     */
    @Override protected void onErrorRefresh(boolean isNeedAnimation) {
    }

    private AdapterView.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        AdapterView.OnItemClickListener tempListener = new AdapterView.OnItemClickListener() {
            @Override @SensorsDataInstrumented public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
                // Converts a raw row to a data index, e.g. 2 headers and raw position 3 give index
                // 1.
                int nowPosi = position - listview.getHeaderViewsCount();
                // Clicks on headers or footers, or before any data, fall outside the data range and
                // are dropped.
                if (nowPosi >= 0 && getData() != null && nowPosi < getData().size() && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, nowPosi, id);
                }
            }
        };
        // makes sure the list view has been created
        getViewHolderIntance();
        // The wrapper reads this field at click time, so a later call swaps the listener the
        // wrapper forwards to.
        this.mOnItemClickListener = onItemClickListener;
        listview.setOnItemClickListener(tempListener);
    }

    /**
     * <pre>
     * set ListView Selection item, the postion begin at 0
     * <pre>
     */
    public void setSelection( int position ) {
        AbsListView listView = getAbsListView();
        // Clamped into 0 to count-1, e.g. with 5 rows, 9 becomes 4 and -3 becomes 0. With an empty
        // list the result is -1.
        position = Math.max(0,position);
        position = Math.min(listView.getCount()-1, position);
        listView.setSelection(position);
    }

    public AbsListView getAbsListView() {
        // The same view holder's root view, cast to AbsListView, so it is the list created in
        // getViewHolder.
        return (AbsListView) getViewHolderIntance().getRootView();
    }
}

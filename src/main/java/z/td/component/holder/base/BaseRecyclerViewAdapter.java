/*
 * Base RecyclerView adapter that holds a list of items, a context and a layout resource id for
 * subclasses, and reports the list size as its item count.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    protected List<T> mData;
    protected Context mContext;
    protected int mLayoutResId;

    public List<T> getData() {
        return mData;
    }

    public void notifyDataSetChanged(List<T> data) {
        // Unlike the constructor, this keeps the given list itself, without copying; null clears.
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }


    public BaseRecyclerViewAdapter(Context context, int layoutResId, List<T> data) {
        // Copies the given list, so later changes the caller makes to it do not reach the adapter;
        // null gives an empty list.
        this.mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.mContext = context;
        this.mLayoutResId = layoutResId;
    }

    /**
     * A position outside the list makes the list throw; each edit refreshes the whole view.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

/*
 * List adapter that pairs each row view with a BaseHolder stored in the view's tag. getView reuses
 * the tagged holder of a recycled row when allowed, otherwise asks the subclass for a new one. It
 * then binds the item and position and records the holder as displayed. Rows moving to the scrap
 * heap leave that record and get onRecycle. A forced notify marks every displayed holder invalid
 * so the next pass rebuilds them.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewAdapter<Data> extends BaseAdapter implements AbsListView.RecyclerListener {

    /**
     * 配合BaseHolder进行Listview convertView的复用
     */
    protected Context mContext;
    /**
     * May be null, in which case getCount returns 0.
     */
    private List<Data> mDatas;
    /**
     * Holders bound by getView and not yet scrapped; removal and copying lock on this list.
     */
    private List<BaseHolder<Data>> mDisplayedHolders;
    public static final String TGA = "Z";

    public BaseListViewAdapter(Context context, List<Data> datas) {
        this.mContext = context;
        mDisplayedHolders = new ArrayList<BaseHolder<Data>>();
        setData(datas);

    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof BaseHolder<?>) {
                BaseHolder<Data> holder = (BaseHolder<Data>) tag;
                synchronized (mDisplayedHolders) {
                    mDisplayedHolders.remove(holder);
                }
                holder.onRecycle();
            }
        }

    }

    public List<BaseHolder<Data>> getDisplayedHolders() {
        synchronized (mDisplayedHolders) {
            // A copy lets callers iterate without holding the lock.
            return new ArrayList<BaseHolder<Data>>(mDisplayedHolders);
        }
    }

    public void setData(List<Data> datas) {
        // A null list is ignored, an equal list keeps the old reference, and no notify happens
        // here.
        if (datas != null) {
            if (mDatas == null || !mDatas.equals(datas)) {
                mDatas = datas;
            }
        }
    }

    public List<Data> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {

        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public Data getItem(int position) {

        // Positions past the end return null; a negative position still reaches List.get and
        // throws.
        return mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<Data> holder;
        // A recycled row is reused only if its tag is a BaseHolder that is not invalidated and
        // that canMultiplexing accepts for this position.
        if (convertView != null && (convertView.getTag() instanceof BaseHolder) && !((BaseHolder) convertView.getTag()).invalidate
                && canMultiplexing(position, (BaseHolder) convertView.getTag())) {
            holder = (BaseHolder) convertView.getTag();
        } else {
            holder = getHolder(position);
        }
        if (holder == null) {
            Log.i(TGA, "getHolder(position) == null , int position: " + position);
            // getHolder must never return null; the position is logged and the call fails.
            throw new RuntimeException("getHolder(position) == null , int position: " + position);
        } else {
            View rootView = holder.getRootView();
            // A null item leaves the holder showing its previous data, because BaseHolder.setData
            // skips null.
            holder.setData(mDatas.get(position));
            holder.setCurrentPosition(position);
            mDisplayedHolders.add(holder);
            return rootView;
        }
    }

    protected boolean canMultiplexing(int position, BaseHolder<Data> tag) {
        // Reusing any holder is correct only while all rows use one holder class.
        return true;
    }

    protected abstract BaseHolder<Data> getHolder(int position);


    /**
     * 通知数据集改变，强制重新加载界面
     */
    public void notifyDataSetChangedForce() {
        for (BaseHolder<Data> holder : mDisplayedHolders) {
            // The flags make the next getView calls skip these holders and create new ones.
            holder.invalidate = true;
        }
        super.notifyDataSetChanged();
    }

}

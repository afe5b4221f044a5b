/*
 * Base adapter for a ListView whose rows use different layouts by item type. The constructor runs
 * addItemLayouts, where a subclass registers each type with its layout through add. For each row,
 * getView finds the type (from the item itself if it implements MulitipleItemViewType, otherwise
 * from getItemViewType2), looks up that type's layout in the map, gets a ViewHolder for it and
 * passes the holder to convert for binding.
 */
package z.td.component.manager.commonadapter.AbsListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 混合ListView 适配抽象基类
 */

public abstract class CommonMulitipleAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    // 存放 itemType 与 layout的映射表
    private HashMap<Integer, Integer> mItemLayoutIdMap;

    public CommonMulitipleAdapter(Context context, List<T> datas) {

        mContext = context;
        mDatas = datas;
        mItemLayoutIdMap = new HashMap<>();
        // addItemLayouts runs inside this constructor, before the subclass's own field
        // initializers, so it should register layouts only from constants or arguments, not from
        // subclass fields.
        addItemLayouts();
    }


    /**
     * Only the list reference is replaced; the view shows the new rows once notifyDataSetChanged
     * is called.
     */
    public void setDatas(List<T> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int itemViewType = getItemViewType(position);
        ViewHolder viewHolder = getViewHolder(position, convertView, parent, itemViewType);

        convert(viewHolder, getItem(position), position, itemViewType);

        return viewHolder.getConvertView();
    }


    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent, int itemViewType) {
        // The row's type must have been registered through add, or the map lookup finds no layout
        // for it.
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutIdMap.get(itemViewType), position);
    }


    @Override
    public int getViewTypeCount() {
        // One view type per distinct registered type; adding the same type twice overwrites its
        // layout, so two types registered gives 2.
        return mItemLayoutIdMap.size();
    }

    @Override
    public int getItemViewType(int position) {

        T t = mDatas.get(position);

        int itemViewType;

        if (t instanceof MulitipleItemViewType) {
            itemViewType = ((MulitipleItemViewType) t).getItemViewType();
        } else {

            itemViewType = getItemViewType2(t, position);

            // -1 is the default from getItemViewType2, so an item gets here only when it neither
            // implements the interface nor has an overridden type.
            if (itemViewType == -1) {
                throw new IllegalStateException("CommonMulitipleAdapter 的itembean " +
                        "必须实现com.example.devuser.viewdemo.common.MulitipleItemViewType接口；或者重写getItemViewType2(item, position)方法");
            }
        }

        return itemViewType;
    }


    public int getItemViewType2(T item, int position) {
        return -1;
    }

    protected void add(int itemType, int itemLayoutId) {
        mItemLayoutIdMap.put(itemType, itemLayoutId);
    }

    /**
     * 设置多个布局类型
     */
    public abstract void addItemLayouts();

    /**
     * 绑定数据
     */
    public abstract void convert(ViewHolder helper, T item, int position, int itemViewType);
}

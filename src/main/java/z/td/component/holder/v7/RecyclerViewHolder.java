/*
 * Shows a list of items in a RecyclerView, with each row backed by its own BaseHolder. initView
 * creates the RecyclerView. The first refreshView builds an adapter around getData(), and later
 * calls swap in getData() and notify a full change. Subclasses supply a row holder for each view
 * type and a view type for each position. The adapter wraps each row holder in a
 * RecyclerView.ViewHolder, binds it to its item, and forwards recycling to onRecycle. The
 * RecyclerView shows no rows until a layout manager is set through one of the setters.
 */
package z.td.component.holder.v7;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.holder.base.BaseHolder;

/**
 * <p>
 * 使用v7的RecyclerView.onBindViewHolder(T holder, int position) :
 * 方法有复用convertView，又有View查找。
 * 这里又进行了优化，综合RecyclerView的RecyclerView.ViewHolder和BaseHolder对复用的支持
 * </p>
 */

public abstract class RecyclerViewHolder<Data> extends BaseHolder<List<Data>> {

    private RecyclerView recyclerView;
    private RecyclerViewAdapterConver adapter;
    /**
     * Read at bind time, so it only affects rows bound after it is set.
     */
    private OnItemClickListener<Data> onItemClickListener;
    private RecyclerView.LayoutManager layoutManager;

    public RecyclerViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        // The first refresh creates the adapter and attaches it, with anonymous overrides that
        // forward row creation and view types to this holder's abstract methods; later refreshes
        // reuse that adapter.
        if (this.adapter == null) {
            this.adapter = new RecyclerViewAdapterConver(getData()) {
                @Override
                public BaseHolder<Data> getHolder(int viewType) {
                    return RecyclerViewHolder.this.getHolder(viewType);
                }

                @Override
                public int getItemViewType(int position) {
                    return RecyclerViewHolder.this.getHolderType(position);
                }
            };
            recyclerView.setAdapter(this.adapter);
        } else {
            // notifyDataSetChanged rebinds every row, since no finer change information is kept.
            this.adapter.setDatas(getData());
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View initView() {
        this.recyclerView = new RecyclerView(mContext);
        return this.recyclerView;
    }

    public RecyclerView.Adapter<RecyclerViewHolderConver<Data>> getAdapter() {
        return this.adapter;
    }

    public abstract BaseHolder<Data> getHolder(int viewType);

    public abstract int getHolderType(int position);

    /**
     * Each layout setter replaces the current layout manager and returns this for chaining.
     */
    public RecyclerViewHolder<Data> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        assertInit();
        this.layoutManager = layoutManager;
        this.recyclerView.setLayoutManager(this.layoutManager);
        return this;
    }

    public RecyclerViewHolder<Data> setSimpleListViewLayoutManager() {
        assertInit();
        this.layoutManager = new LinearLayoutManager(mContext);
        this.recyclerView.setLayoutManager(this.layoutManager);
        return this;
    }

    public RecyclerViewHolder<Data> setSimpleGridViewLayoutManager(int span) {
        assertInit();
        // span is the column count; for example, 3 lays the items out three per row in the default
        // vertical orientation.
        this.layoutManager = new GridLayoutManager(mContext, span);
        this.recyclerView.setLayoutManager(this.layoutManager);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener<Data> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RecyclerView getInstanceView() {
        return recyclerView;
    }

    /**
     * Calls getRootView so that recyclerView, which only initView assigns, exists before a setter
     * uses it.
     */
    private void assertInit() {
        getRootView();
    }

    private abstract class RecyclerViewAdapterConver extends RecyclerView.Adapter<RecyclerViewHolderConver<Data>> {

        private List<Data> datas;

        public RecyclerViewAdapterConver(List<Data> datas) {
            this.datas = datas;
        }

        public abstract BaseHolder<Data> getHolder(int viewType);

        @Override
        public RecyclerViewHolderConver<Data> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewHolderConver<>(getHolder(viewType));
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolderConver<Data> holder, int position) {
            // The item is read at getAdapterPosition and captured for the click handler, while the
            // click itself reports the position current at click time.
            final Data data = datas.get(holder.getAdapterPosition());
            holder.holder.setData(data);
            if (RecyclerViewHolder.this.onItemClickListener != null) {
                // The click listener goes on the row holder's root view and is set again on every
                // bind.
                holder.holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        RecyclerViewHolder.this.onItemClickListener.onItemClick(holder.holder.getRootView(), holder.getAdapterPosition(), data);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onViewRecycled(RecyclerViewHolderConver<Data> holder) {
            super.onViewRecycled(holder);
            // Forwards recycling to the row holder's onRecycle after the default adapter handling.
            holder.holder.onRecycle();
        }

        public void setDatas(List<Data> datas) {
            this.datas = datas;
        }
    }

    /**
     * Static wrapper that pairs a RecyclerView.ViewHolder with the BaseHolder whose root view
     * becomes its itemView.
     */
    private static class RecyclerViewHolderConver<Data> extends RecyclerView.ViewHolder {

        private final BaseHolder<Data> holder;

        RecyclerViewHolderConver(BaseHolder<Data> holder) {
            super(holder.getRootView());
            this.holder = holder;
        }
    }

    /**
     * Receives the clicked row's root view, its current adapter position and the item bound to it.
     */
    public interface OnItemClickListener<Data> {
        void onItemClick(View view, int position, Data data);
    }

}

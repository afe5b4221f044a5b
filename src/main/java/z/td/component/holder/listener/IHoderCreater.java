package z.td.component.holder.listener;

import z.td.component.holder.base.BaseHolder;

/**
 * @param <Data>
 */
public interface IHoderCreater<Data> {

    /**
     * 初始化一个新的ViewHolder，
     * @param position
     * @return
     */
    public BaseHolder<Data> getHolder(int position);

}

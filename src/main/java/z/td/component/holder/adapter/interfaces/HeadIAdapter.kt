package z.td.component.holder.adapter.interfaces

import android.widget.ImageView

/**
 * 有标题的适配器
 * <T> Adapter数据
 */
interface HeadIAdapter<T> : IAdapter<T> {

    /**
     * 获取标题
     * @param position int
     * @param imageView ImageView
     */
    fun getPageTitleDrawableId(position: Int, imageView: ImageView, isSelect: Boolean)

}

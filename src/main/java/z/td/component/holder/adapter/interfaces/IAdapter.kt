package z.td.component.holder.adapter.interfaces

/**
 * data 接口Y
 * <T> Adapter数据
 */
interface IAdapter<T> {

    val size: Int

    /**
     * 获取某一个数据
     * @param position int
     * @return T
     */
    fun getItem(position: Int): T

    /**
     * Defaults to an empty title; implementations override it only when they show titles.
     */
    fun getPageTitle(position: Int): CharSequence {
        return ""
    }

}

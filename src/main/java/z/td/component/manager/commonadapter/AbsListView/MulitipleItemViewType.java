/*
 * Lets each list item report its own view type as an int.
 */
package z.td.component.manager.commonadapter.AbsListView;

/**
 * 需要CommonMultipleAdapter使用的ItemViewType 就实现此接口即可以
 */
public interface MulitipleItemViewType {
    int getItemViewType();
}

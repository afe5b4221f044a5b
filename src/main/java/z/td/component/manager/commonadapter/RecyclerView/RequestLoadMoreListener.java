/*
 * Single-method callback asking for more items to be loaded.
 */
package z.td.component.manager.commonadapter.RecyclerView;

public interface RequestLoadMoreListener {
    void onLoadMoreRequested();
}

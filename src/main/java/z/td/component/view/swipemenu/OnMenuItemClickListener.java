/*
 * Receives clicks on an item of a row's swipe menu.
 */
package z.td.component.view.swipemenu;

public interface OnMenuItemClickListener {
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}

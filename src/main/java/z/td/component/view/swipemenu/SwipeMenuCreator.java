/*
 * Fills in the items of a swipe menu passed to it.
 */
package z.td.component.view.swipemenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

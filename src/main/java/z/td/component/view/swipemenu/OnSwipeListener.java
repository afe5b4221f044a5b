/*
 * Notified when a swipe on a given row starts and ends.
 */
package z.td.component.view.swipemenu;

public interface OnSwipeListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}

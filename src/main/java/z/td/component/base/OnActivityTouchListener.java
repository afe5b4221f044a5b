/*
 * Single callback through which a double-tap is offered to a listener.
 */
package z.td.component.base;

public interface OnActivityTouchListener {
	/**返回true表示已使用,false表示未使用*/
	boolean onDoubleTap();
}

package z.td.component.view.interfaces;

/**
 * <p>反弹ViewPager，滚动的监听事件 接口</p>
 */
public interface OnSlidingListener {

	/**
	 * 这个方法，当ViewPager滑出一定范围，就会调用
	 * 
	 * @param which
	 *            0：滑动到最前面;1：滑动到最后面
	 */
	public void onSliding(int which);
}

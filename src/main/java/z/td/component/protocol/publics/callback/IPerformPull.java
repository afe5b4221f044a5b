package z.td.component.protocol.publics.callback;

/**
 * 上划和下拉的请求回调
 *
 */
public interface IPerformPull {
	/**
	 * 上拉 或者 下拉请求回调
	 *
	 * @param mode 拉取模式，{@link #MODE_DOWN} , {@link #MODE_UP}
	 * @return 返回 true 表示不会进行拉取请求操作
	 */
	boolean onPull(int mode);

	/**
	 * The values passed to onPull as mode.
	 */
	int MODE_DOWN = 1, MODE_UP = 2;
}

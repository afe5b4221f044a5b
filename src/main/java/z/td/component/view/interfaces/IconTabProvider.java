package z.td.component.view.interfaces;

/**
 * This interface allows you to provide icon resource IDs for tabs.
 */
public interface IconTabProvider {

	/**
	 * Returns the icon resource ID for the tab at the given position.
	 */
	public int getPageIconResId(int position);
}

/*
 * Supplies untyped span objects for link marks and relative text sizes.
 */
package z.td.component.manager.text.interfaces;

public interface ISpanGetter {
	public Object getAHrefSpanCompat(String mark);
	
	public Object getRelativeSizeSpanCompat(float proportion, String mark);
}

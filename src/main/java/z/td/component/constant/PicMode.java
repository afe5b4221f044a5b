/*
 * Three distinct int modes, 0 to 2, with NEVER as 0.
 */
package z.td.component.constant;

public interface PicMode{
	public static final int NEVER = 0;
	public static final int ALWAYS = 1;
	public static final int WIFI = 2;
}

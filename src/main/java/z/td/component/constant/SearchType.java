/*
 * String search-type values. Several differ from their names, such as ALL, which is "normal", so
 * compare against the constants.
 */
package z.td.component.constant;

public interface SearchType{
	public static final String ALL = "normal";
	public static final String PAPER = "paper";
	public static final String FORUM = "forum";
	public static final String VIDEO = "video";
	public static final String SPACE = "space";
	public static final String CIRCLE = "group";// (圈子也是就group)
}

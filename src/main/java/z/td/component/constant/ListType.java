/*
 * Declares four distinct int constants, numbered 1 to 4, with no zero entry.
 */
package z.td.component.constant;

public interface ListType{
	public static final int FRIEND_LIST = 1;
	public static final int ADMIN_LIST = 2;
	public static final int SELECT = 3;
	public static final int SHARE_CHAT = 4;
}

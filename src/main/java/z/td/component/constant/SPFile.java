/*
 * String keys that share a dotted prefix; each value differs, so entries stored under them never
 * overlap.
 */
package z.td.component.constant;

public class SPFile {

	public static final String KEEP_USER_KEY = "com.huawei.keepuser";

	/**
	 * stringSet 包含FID 和 TClassId
	 */
	public static final String FID_CLASSID_KEY = "com.huawei.fid.classid";

	/**
	 * module
	 */
	public static final String MODULE_KEY = "com.huawei.module";
}

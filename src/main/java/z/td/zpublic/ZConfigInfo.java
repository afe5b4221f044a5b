/*
 * Holds the file name, schema version and table name used by the cache database.
 */
package z.td.zpublic;

/**
 * <p>数据库对外公用静态常量</p>
 */
public final class ZConfigInfo {
	
	private ZConfigInfo(){}
	
	/**
	 * 缓存数据库库名
	 */
	public static final String Z_CACHE_DB_NAME = "z_cache.db";
	
	/**
	 * 缓存数据库版本
	 */
	public static final int Z_CACHE_DB_VERSION = 2;

	/**
	 * 缓存数据库表名
	 */
	public static final String Z_CACHE_DB_TABLENAME = "z_cache";

}

package z.td.zpublic.db;

import android.content.Context;

import z.td.zpublic.ZConfigInfo;
import z.td.zpublic.db.engine.ZDataEngineAble;
import z.td.zpublic.db.engine.impl.ZDataEngineImpl;

/**
 * 此类用于构建数据引擎
 */
public class DbEngine {

	/**
	 * 构建缓存数据引擎
	 */
	public static ZDataEngineAble getCacheDb(Context context) {
		// Each call returns a new engine.
		return new ZDataEngineImpl(context, ZConfigInfo.Z_CACHE_DB_NAME, ZConfigInfo.Z_CACHE_DB_TABLENAME,
				ZConfigInfo.Z_CACHE_DB_VERSION);
	}

}

package z.td.zpublic.db;

import android.content.Context;

import z.td.zpublic.db.engine.ZDataEngineAble;
import z.td.zpublic.db.engine.impl.ZDataEngineImpl;

/**
 * 此类用于构建数据引擎
 */
public class DbEngine {

	/**
	 * 构建缓存数据引擎
	 */
	public static ZDataEngineAble getCacheDb(Context c) {
		// Each call returns a new engine; the last argument is passed as 2.
		return new ZDataEngineImpl(c, "z_cache.db", "z_cache", 2);
	}

}

/*
 * Opens or creates the SQLite database named by the caller and creates the cache table, with a
 * uuid integer key and seven TEXT columns, when the database is first made. On upgrade it acts
 * only for the cache database going from version 1 to 2: it empties the cache table and reruns the
 * create statement. Any other name or version pair leaves the database unchanged.
 */
package z.td.zpublic.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import z.td.zpublic.ZConfigInfo;

public class ZDataDBHelper extends SQLiteOpenHelper {
	
	private String mDbName;
	
	private String mTbName;

	/**
	 * 框架内部构造方法
	 * 
	 * @param context
	 * @param name
	 * @param tbName
	 * @param version
	 */
	public ZDataDBHelper(Context context, String name, String tbName, int version) {
		super(context, name, null, version);
		this.mDbName = name;
		this.mTbName = tbName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		// 创建表
		StringBuffer sql = new StringBuffer();
		sql.append("create table if not exists " + mTbName);
		sql.append("( uuid INTEGER PRIMARY KEY,");
		sql.append("createTime TEXT,");
		sql.append("updateTime TEXT,");
		sql.append("latelyTime TEXT,");
		sql.append("cacheContent TEXT,");
		sql.append("extraField1 TEXT,");//预留字段
		sql.append("extraField2 TEXT,");
		sql.append("extraField3 TEXT )");
		
		db.execSQL(sql.toString());
	}
	
	/**
	 * 缓存库从版本1升级到版本2时清空缓存表并重新建表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if(ZConfigInfo.Z_CACHE_DB_NAME.equals(mDbName) && ZConfigInfo.Z_CACHE_DB_VERSION == newVersion
				&& ZConfigInfo.Z_CACHE_DB_VERSION-1 == oldVersion){
			try{
				db.execSQL("DELETE FROM " + ZConfigInfo.Z_CACHE_DB_TABLENAME);
			}catch(SQLException e){
				
			}finally{
				// Runs in finally, so the create statement still runs when the delete throws.
				createTable(db);
			}
		}
	}

}

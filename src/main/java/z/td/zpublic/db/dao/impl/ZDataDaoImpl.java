/*
 * Stores LocalCacheBean rows in one SQLite table keyed by uuid and keeps the table at or below a
 * row limit. Each public method brackets its work with openDB and closeDB, which share a counter,
 * so nested pairs leave the connection open until the outermost close. Adds go through
 * insertCacheBean, which updates an existing uuid or inserts a new row, and then delUnuseCache
 * drops the least recently used rows. getData also writes the found row back to refresh its use
 * time.
 */
package z.td.zpublic.db.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.LogUtil;
import z.td.component.utils.TdZ;
import z.td.zpublic.bean.LocalCacheBean;
import z.td.zpublic.bean.LocalCacheBean.COLUMN;
import z.td.zpublic.db.ZDataDBHelper;
import z.td.zpublic.db.dao.ZDataDaoAble;

public class ZDataDaoImpl implements ZDataDaoAble {
	
	private ZDataDBHelper helper;

	private SQLiteDatabase db;

	private Context mContext;
	
	/**
	 * Row limit checked after each add; the four-argument constructor sets it to 66.
	 */
	private int MAX_CACHE_COUNT = 66;
	
	private String nowTableName;
	
	//数据库打开 关闭 计数统计 (per instance, like db)
	private int openCount = 0;

	public ZDataDaoImpl(final Context context,final String dbName,final String tbName,final int version){
			this(context,dbName,tbName,version,66);
	}
	
	public ZDataDaoImpl(final Context context,final String dbName,final String tbName,final int version,final int maxCount) {
		this.mContext = context;
		// Only builds the helper; no database is opened until the first openDB.
		this.helper = new ZDataDBHelper(mContext, dbName, tbName, version);
		this.nowTableName = tbName;
		this.MAX_CACHE_COUNT = maxCount;
	}

	/**
	 * Counts every call and opens a connection only when none is open, so calls can nest; each
	 * call must be matched by exactly one closeDB.
	 */
	private void openDB() {
		synchronized (this) {
			openCount++;
			if (db == null || (db != null && !db.isOpen())) {
				db = helper.getReadableDatabase();
			}
		}
	}

	/**
	 * Closes only when the counter returns to zero; an unmatched openDB keeps the connection open,
	 * and an extra closeDB closes it under a caller still using it.
	 */
	private void closeDB() {
		synchronized (this) {
			openCount--;
			if (openCount == 0 && db != null && db.isOpen()) {
				db.close();
				db = null;
			}
		}
	}

	@Override
	public boolean addDataControl(final LocalCacheBean bean) {
		openDB();
		
		final boolean flag = insertCacheBean(bean);		
		// Trimming runs after the insert, so the new row counts toward the limit; its current
		// latelyTime ranks it first, so it survives unless the limit is 0.
		delUnuseCache();
		closeDB();
		return flag;
	}

	@Override
	public boolean addDataControl(final List<LocalCacheBean> beans) {
		openDB();
		db.beginTransaction();

		boolean flag = true;
		try {
			// The insert is evaluated before flag, so one failed bean does not stop the later
			// beans from being inserted.
			for (final LocalCacheBean bean : beans) {
				// Any failed insert makes the whole batch report failure.
				flag = insertCacheBean(bean) && flag;
			}
			
			delUnuseCache();
			db.setTransactionSuccessful();
		} catch (final Exception e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
			flag = false;
		} finally {
			// If an exception skipped setTransactionSuccessful, this rolls back every insert and
			// the trim together.
			db.endTransaction();
			
			closeDB();
		}

		return flag;
	}

	/**
	 * Needs an open db. An existing uuid is updated and keeps its createTime; a new row gets the
	 * same current time in all three time columns. Returns false when insert returns -1.
	 */
	private boolean insertCacheBean(final LocalCacheBean bean) {
		boolean flag;
		if (isCacheDataExist(bean.uuid)) {
			flag = updateCacheBean(bean);
		} else {
			final long currentTime = TdZ.getCurrentTime();
			final ContentValues cv = new ContentValues();
			cv.put(COLUMN.UUID, bean.uuid);
			cv.put(COLUMN.CREATETIME, currentTime);
			cv.put(COLUMN.LATELYUSETIME, currentTime);
			cv.put(COLUMN.UPDATETIME, currentTime);
			cv.put(COLUMN.CACHECONTENT,	bean.cacheContent);
			cv.put(COLUMN.EXTRAFIELD1, bean.extraField1);
			cv.put(COLUMN.EXTRAFIELD2, bean.extraField2);
			cv.put(COLUMN.EXTRAFIELD3, bean.extraField3);

			flag = db.insert(nowTableName, null, cv) != -1;

		}
		return flag;
	}

	@Override
	public boolean delData(final int uuid) {
		openDB();
		final String whereClause = COLUMN.UUID + " = ? ";
		final String[] whereArgs = { uuid + "" };

		// True only if some row matched the uuid.
		final boolean flag = db.delete(nowTableName, whereClause, whereArgs) > 0;
		closeDB();
		return flag;
	}

	@Override
	public boolean delAllData() {
		openDB();
		// Returns false when the table was already empty.
		final boolean flag = db.delete(nowTableName, null, null) > 0;
		closeDB();
		return flag;
	}

	@Override
	public boolean updateData(final LocalCacheBean bean) {
		openDB();
		final boolean flag = updateCacheBean(bean);
		closeDB();
		return flag;
	}

	/**
	 * Needs an open db. Sets latelyTime and updateTime to now, replaces the content and extra
	 * fields, and leaves createTime; returns false when no row has this uuid.
	 */
	private boolean updateCacheBean(final LocalCacheBean bean) {
		final long currentTime = TdZ.getCurrentTime();
		final ContentValues cv = new ContentValues();
		cv.put(COLUMN.LATELYUSETIME, currentTime);
		cv.put(COLUMN.UPDATETIME, currentTime);
		cv.put(COLUMN.CACHECONTENT, bean.cacheContent);
		cv.put(COLUMN.EXTRAFIELD1, bean.extraField1);
		cv.put(COLUMN.EXTRAFIELD2, bean.extraField2);
		cv.put(COLUMN.EXTRAFIELD3, bean.extraField3);
		
		final String whereClause = COLUMN.UUID + " = ? ";
		final String[] whereArgs = { bean.uuid + "" };
		
		return db.update(nowTableName, cv, whereClause, whereArgs) != 0;
	}

	@Override
	public LocalCacheBean getData(final int uuid) {
		openDB();
		final String selection = COLUMN.UUID + " = ? ";
        final String[] selectionArgs = new String[] { "" + uuid };
		
        final Cursor cursor = db.query(nowTableName, null, selection, selectionArgs, null, null, null);
        
    	LocalCacheBean bean = null;
    	// fillBeanList closes the cursor and balances this method's openDB, so the refresh below
    	// opens its own pair.
    	final List<LocalCacheBean> beanList = fillBeanList(cursor);
    	if(beanList.size() >= 1){
    		bean = beanList.get(0);
    		//更新最后一次使用时间
    		openDB();
    		// Writes the bean back unchanged apart from the times, so the row's latelyTime becomes
    		// now and it ranks as recently used; the returned bean still holds the old times.
    		updateCacheBean(bean);
    		closeDB();
    	}
    	
        return bean;
	}

	@Override
	public int getDataCount() {
		openDB();
		final int cacheCount = getCurrentCacheCount();
		closeDB();
		return cacheCount;
	}

	/**
	 * Reads every cursor row into a bean, then closes the cursor and calls closeDB, so the caller
	 * must already have called openDB for it.
	 */
	private List<LocalCacheBean> fillBeanList(final Cursor cursor) {
		final List<LocalCacheBean> beanList = new ArrayList<LocalCacheBean>();
    	while(cursor.moveToNext()){
    		final LocalCacheBean bean = new LocalCacheBean();
    		bean.uuid = cursor.getInt(cursor.getColumnIndex(COLUMN.UUID));
    		bean.createTime = cursor.getLong(cursor.getColumnIndex(COLUMN.CREATETIME));
    		bean.latelyUseTime = cursor.getLong(cursor.getColumnIndex(COLUMN.LATELYUSETIME));
    		bean.updateTime = cursor.getLong(cursor.getColumnIndex(COLUMN.UPDATETIME));
    		bean.cacheContent = cursor.getBlob(cursor.getColumnIndex(COLUMN.CACHECONTENT));
    		bean.extraField1 = cursor.getString(cursor.getColumnIndex(COLUMN.EXTRAFIELD1));
    		bean.extraField2 = cursor.getString(cursor.getColumnIndex(COLUMN.EXTRAFIELD2));
    		bean.extraField3 = cursor.getString(cursor.getColumnIndex(COLUMN.EXTRAFIELD3));
    		beanList.add(bean);
    	}
    	cursor.close();
    	closeDB();
    	return beanList;
	}
	
	/**
	 * Needs an open db; queries only the uuid column and reports whether any row matched.
	 */
	private boolean isCacheDataExist(final int uuid){
		boolean exist ;
		final String selection = COLUMN.UUID + " = ? ";
        final String[] selectionArgs = new String[] { "" + uuid };
        
    	final Cursor cursor = db.query(nowTableName, new String[]{COLUMN.UUID}, selection, selectionArgs, null, null, null);
    	exist = cursor.getCount() >= 1;
		
		cursor.close();
		return exist;
	}
	
	/**
	 * Example: with a limit of 66 and 70 rows, the subquery skips the 66 rows with the latest
	 * latelyTime and deletes the other 4; returns true only if something was deleted.
	 */
	private boolean delUnuseCache(){
		boolean flag = false;
		if (getCurrentCacheCount() > MAX_CACHE_COUNT) {
			final String orderBy = COLUMN.LATELYUSETIME + " desc";
			// Every row past the MAX_CACHE_COUNT most recently used is deleted; rows sharing the
			// cutoff time are ranked by insertion, newest kept.
			final String whereClause = "rowid IN (SELECT rowid FROM " + nowTableName + " ORDER BY " + orderBy
					+ ", rowid desc LIMIT -1 OFFSET ?)";
			// The limit fills the OFFSET placeholder; in SQLite, LIMIT -1 means no cap, so every
			// row after the offset is selected.
			final String[] whereArgs = { "" + MAX_CACHE_COUNT };
			
			flag = db.delete(nowTableName, whereClause, whereArgs) != 0;
		}
		
		return flag;
	}
	
	/**
	 * Needs an open db; returns 0 when the count query yields no row.
	 */
	private int getCurrentCacheCount() {
		int count = 0;
		final Cursor cursor = db.query(nowTableName, new String[]{"count(*)"}, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
			cursor.close();
		}
		return count;
	}

	@Override
	public long getDbSize() {
		openDB();
		// This is SQLite's page size in bytes, one page, not the size of the database file.
		final long size = db.getPageSize();
		closeDB();
		return size;
	}
}

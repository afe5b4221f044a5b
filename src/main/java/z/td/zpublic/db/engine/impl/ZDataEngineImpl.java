/*
 * Implements the cache-store interface by forwarding every call unchanged to one ZDataDaoImpl
 * created in the constructor from the given context, database name, table name and version. The
 * results, including the boolean success flags, come straight from that object.
 */
package z.td.zpublic.db.engine.impl;

import android.content.Context;

import java.util.List;

import z.td.zpublic.bean.LocalCacheBean;
import z.td.zpublic.db.dao.ZDataDaoAble;
import z.td.zpublic.db.dao.impl.ZDataDaoImpl;
import z.td.zpublic.db.engine.ZDataEngineAble;

public class ZDataEngineImpl implements ZDataEngineAble {
    private Context mContext;
    /**
     * Set once in either constructor and never reassigned, so every method works on the same
     * database and table.
     */
    private ZDataDaoAble dao;

    public ZDataEngineImpl(Context context, String dbname, String tbName, int version) {
        this.mContext = context;
        dao = new ZDataDaoImpl(mContext, dbname, tbName, version);
    }

    /**
     * Same as the other constructor, but it also passes maxCount through to the data-access
     * object.
     */
    public ZDataEngineImpl(Context context, String dbname, String tbName, int version, int maxCount) {
        this.mContext = context;
        dao = new ZDataDaoImpl(mContext, dbname, tbName, version,maxCount);
    }

    @Override
    public boolean addDataControl(LocalCacheBean bean) {
        return dao.addDataControl(bean);
    }

    @Override
    public boolean addDataControl(List<LocalCacheBean> list) {
        return dao.addDataControl(list);
    }

    @Override
    public boolean delData(int uuid) {
        return dao.delData(uuid);
    }

    @Override
    public boolean delAllData() {
        return dao.delAllData();
    }

    @Override
    public LocalCacheBean getData(int uuid) {
        return dao.getData(uuid);
    }

    @Override
    public int getDataCount() {
        return dao.getDataCount();
    }

    @Override
    public long getDbSize() {
        return dao.getDbSize();
    }
}

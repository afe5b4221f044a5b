/*
 * Declares a cache store's operations on LocalCacheBean entries: add one or a list, delete by uuid
 * or all, look up by uuid, count and size.
 */
package z.td.zpublic.db.engine;

import java.util.List;

import z.td.zpublic.bean.LocalCacheBean;

public interface ZDataEngineAble {

    public boolean addDataControl(LocalCacheBean bean);

    public boolean addDataControl(List<LocalCacheBean> list);

    public boolean delData(int uuid);

    public boolean delAllData();

    public LocalCacheBean getData(int uuid);

    public int getDataCount();

    public long getDbSize();
}

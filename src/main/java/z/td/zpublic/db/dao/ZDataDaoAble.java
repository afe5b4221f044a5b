package z.td.zpublic.db.dao;

import java.util.List;

import z.td.zpublic.bean.LocalCacheBean;

/**
 * <p>数据库操作父类</p>
 *
 */
public interface ZDataDaoAble {
	
	/**
	 * 增加 数据库中某一行数据
	 * @param bean
	 * @return 是否添加成功
	 */
	public boolean addDataControl(final LocalCacheBean bean);
	
	/**
	 * 增加 数据库中一些行数据
	 * @param bean
	 * @return 是否添加成功
	 */
	public boolean addDataControl(final List<LocalCacheBean> bean);
	
	/**
	 * 删除 指定ID 的某一行 数据
	 * 
	 * @param uuid
	 *            指定ID
	 * @return
	 */
	public boolean delData(final int uuid);
	
	/**
	 * 删除 数据库中所有数据
	 * @return
	 */
	public boolean delAllData();
	
	/**
	 * 更新 缓存数据
	 * @param bean 需要更新的数据
	 * @return 是否更新成功
	 */
	public boolean updateData(final LocalCacheBean bean);
	
	/**
	 * 获取 缓存中指定ID 的数据
	 * @param uuid 指定ID
	 * @return 返回某一行的LocalCacheBean 形式的数据,如果没有数据，返回null
	 */
	public LocalCacheBean getData(final int uuid);
	
	/**
	 * 获取 缓存中一共有多少行数据
	 * @return 返回数据库里 有多少行数据
	 */
	public int getDataCount();
	
	/**
	 * 获取 当前 数据库大小
	 * @return 返回数据库页大小 单位：字节
	 */
	public long getDbSize();
}

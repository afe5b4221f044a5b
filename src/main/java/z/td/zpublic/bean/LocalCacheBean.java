/*
 * Carries one cache row: a uuid key, three time stamps, the cached bytes and three spare string
 * fields. COLUMN gives the database column name that the DAO uses for each of these fields.
 */
package z.td.zpublic.bean;

import z.td.component.bean.base.BaseBean;

/**
 * <p> javabean</p>
 */
public class LocalCacheBean extends BaseBean {
	
	private static final long serialVersionUID = -1338109661558704622L;
	
	public int uuid;
	
	public long createTime;
	
	public long updateTime;
	
	public long latelyUseTime;

	public byte[] cacheContent;
	
	//以下这些都是预留字段
	public String extraField1;
	
	public String extraField2;
	
	public String extraField3;
	
	public LocalCacheBean(){}
	
	/**
	 * Sets only the content; uuid stays 0 until it is assigned.
	 */
	public LocalCacheBean(byte[] content){
		this.cacheContent = content;
	}
	
	/**
	 * <p>Javabean内部类 存放数据库列名，类似枚举</p>
	 */
	public interface COLUMN {
		
		public static final String UUID = "uuid";
		
		public static final String CREATETIME = "createTime";
		
		/**
		 * The latelyUseTime field is stored under latelyTime, which matches the column the helper
		 * creates.
		 */
		public static final String LATELYUSETIME = "latelyTime";
		
		public static final String UPDATETIME = "updateTime";

		public static final String CACHECONTENT = "cacheContent";
		
		public static final String EXTRAFIELD1 = "extraField1";
		
		public static final String EXTRAFIELD2 = "extraField2";
		
		public static final String EXTRAFIELD3 = "extraField3";
	}

}

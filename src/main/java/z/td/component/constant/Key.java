/*
 * Holds the constant names and values that screens, stored settings and download code share,
 * grouped loosely by feature. Most are String keys, and a few are int markers such as the download
 * states 0 to 2 and VIDEO_TYPE. Readers and writers match an entry only by its literal value, so
 * changing a value breaks every pairing made through the constant and makes data stored under the
 * old string unreachable.
 */
package z.td.component.constant;

public class Key {

	/**
	 * Three distinct int states, 0, 1 and 2; comparisons against them rely on each value staying
	 * unique.
	 */
	public static final int FILE_DOWNLOAD = 0;
	public static final int FILE_DOWNLOAD_FINISH = 1;
	public static final int FILE_DOWNLOAD_PAUSE = 2;

	/** 别人取消关注我 */
	public static final String UNFOLLOW = "unfollow";

	/** Credit积分Key */
	public static final String CREDIT = "credit";

	/** 视频标识 */
	public static final int VIDEO_TYPE = 1;

	/** SP标识 */
	public static final String SP_VIDEO_KEY = "videokey";

	/**
	 * h5消息相关
	 */
	public static final String H5_MESSAGE_CONTENT = "h5_message_content";
	/**
	 * 从消息跳入key
	 */
	public static final String MSG_TYPE_NORMAL = "type_service_normal";
	public static final String MSG_TYPE_CHAT = "type_chat";

	/** 帖子(广场、版块)、点赞进入评论列表*/
	public static final String IDEA_LIST_SCROLL = "idea_list_scroll";

	/**
	 * Unlike most keys here, idea_data, idea_isWorks and idea_isComment have lowercase names, and
	 * their values equal their names exactly.
	 */
	public static final String idea_data = "idea_data";// 传递的数据key

	public static final String idea_isWorks = "idea_isWorks";

	public static final String idea_isComment = "idea_isComment";

	public static final String IMAGE_DEST = "image_dest";
	public static final String IMAGE_SRC = "image_src";

	/** 是否跳转首页 */
	public static final String JUMP_MAIN = "jumpMain";

	public static final String WEEKEND = "weekend";
	public static final String WEEKEND_PHOTOS = "weekend_photos";
	/**
	 * The value is not spelled like the constant's name, so code that reads this entry has to use
	 * this constant; a literal built from the name would not match.
	 */
	public static final String WEEKEND_FORUM_INFO = "weekend_forum_indo";

	/** 是否离线 */
	public static final String IS_OFFLINE = "isOffline";

	/** 卡片的类型是不是链接带标题 */
	public static final String IS_CARD_LINK_TYPE = "is_card_link_type";

	/**是否显示实名反馈的回复内容**/
	public static final String REAL_NAME_REPLY = "realNameReply";

	/**
	 * 话题ID(fkey)
	 */
	public static final String TID = "tid";

	/**
	 * 微吧圈子ID
	 */
	public static final String GID = "gid";

	/**
	 * 微吧圈子名字
	 */
	public static final String GROUP_NAME = "group_name";

	/**
	 * 微吧论坛ID
	 */
	public static final String CID = "cid";
	/**
	 * 回复frark跳转权限控制类型
	 */
	public static final String CLOSE_TYPE = "close_type";
	/**
	 * 话题列表刷新类型
	 */
	public static final String TOPIC_TYPE = "topic_type";

	/**
	 * 微吧圈子是否开启加入标识
	 */
	public static final String IS_JOIN_GROUP_KEY = "is_join_group";

	/**
	 * 圈子邀请好友Count标识
	 */
	public static final String INVITED_COUNT = "invited_count";
	/**
	 * 圈子添加新闻同步类型
	 */
	public static final String SYNC_TYPE = "sync_type";

	/**
	 * CARD_TITLE uses the bare value "title", while MODULE_TITLE uses the prefixed "module_title",
	 * so the two never collide.
	 */
	public static final String CARD_TITLE = "title";

	public static final String MODULE_TITLE = "module_title";

	/**
	 * 辩论社列表项 参数类型
	 */
	public static final String ARG_CROWFUNDING_LIST = "arg_crowfunding_list";
	public static final String ARG_REWARD_DATA = "arg_reward_data";
	public static final String ARG_IDEA_GRADE = "arg_idea_grade";

	/** 帖子列表排序类型 */
	public static final String SORT_ID = "sortId";
	/**
	 * SORT_ID, SORT and IDEA_SORT have three separate values, so all three can be stored side by
	 * side without overwriting one another.
	 */
	public static final String SORT = "sort";
	public static final String IDEA_SORT = "idea_sort";

	public static final String ADDUCTION_CONTENT = "adduction_content";

	/**
	 * CLASS_ID's value is "tclass" and TCLASS_NAME's is "class_name", and neither matches its
	 * constant name, so match entries by the constants.
	 */
	public static final String CLASS_ID = "tclass";
	public static final String TCLASS_NAME = "class_name";

	/** 关注所有 */
	public static final String DOFOLLOW = "dofollow";

	/** 话题讨论列表CateId */
	public static final String CATE_ID = "cateId";

	/** 话题讨论分版块类型 */
	public static final String BOARD_NAME = "board_name";

	/**
	 * The value contains "move", which the name lacks, and it differs from both "pid" keys below.
	 */
	public static final String ARG_IDEA_PID = "arg_move_idea_pid";

	public static final String ARG_SPECIAL_COLUMN_ID = "special_column_id";

	/**
	 * The value "TNickListResult" uses a different case style from the other keys, so an
	 * exact-match lookup must use this constant.
	 */
	public static final String SELECT_NICK_RESULT = "TNickListResult";

	public static final String FORUM_ID = "fid";
	/**
	 * REPLY_ID and PID, three lines below, hold the same string "pid", so both names read and
	 * write one entry, and setting one replaces the other.
	 */
	public static final String REPLY_ID = "pid";
	/** 跳转 ID */
	public static final String INFO_ID = "infoId";
	public static final String PID = "pid";
	/** 跳转邀请好友页面：0:圈子；1：论坛；2：卡片 */
	public static final String FROM_WHERE = "fromWhere";

	/** 草稿ID */
	public static final String DRAFT_ID = "draftid";
	public static final String FROM_DRAFT_BOX = "from_draft_box";
	public static final String PK_HAS_CHOOSE = "hasChoose";
	/** PK 赢&输 */
	public static final String PK_YES_NO = "PkYesOrNo";

	/** SelectAtFriendFlag参数 */
	public static final String SELECH_AT_FRIEND_FLAG = "optype";

	/** 回帖相关 */
	public static final String AUTHOR_NAME = "author";

	public static final String CONTENT = "content";
	public static final String NAME = "name";

	/** 只查看某个用户发言回复的id **/
	public static final String KEY_VIEW_SPEAKS_UID = "view_Speaks_Uid";

	/** 只查看巡逻模式回复的id **/
	public static final String KEY_VIEW_PATROL_ONLY = "view_patrol_only";

	/** 只查看发言模式回复的id **/
	public static final String KEY_VIEW_SPEAKS_ONLY = "view_Speaks_only";

	/** 只查看作者回复的id **/
	public static final String KEY_VIEW_AUTHOR_ONLY = "view_author_only";
	/** 只查看回复 楼中楼的创建人 **/
	public static final String KEY_VIEW_COMMENT_SPEAKS_ONLY = "view_comment_Speaks_Uid";

	public static final String FRAGMENT_KEY = "current_tab";
	public static final String PAGE_INDEX = "pager_index";

	/** 只看楼主的MaskId */
	public static final String onlyViewAuthorMaskId = "onlyViewAuthorMaskId";

	/** 跳转的MaskId */
	public static final String skipLocation = "skipLocation";

	public static final String ARG_CARD_REFRESH = "arg_card_refresh";

	/** 历史记录 */
	public static final String HISTORY_CURRENT_TYPE = "current_type";
	/**
	 * Pairs with HISTORY_CURRENT_TYPE; both values drop the history prefix and are just
	 * "current_type" and "hide_title".
	 */
	public static final String HISTORY_IS_HIDE_TITLE = "hide_title";

	/* ******************************下载******************************* */

	public static final String DOWNLOAD_USER_ID = "uid";
	public static final String DOWNLOAD_MASK_ID = "mask_id";

	/**
	 * The DOWNLOAD_BROADCAST_ keys are short bare strings such as "size", "type" and "state". They
	 * differ from one another, but any other key with the same string in the same set of entries
	 * would clash with them.
	 */
	public static final String DOWNLOAD_BROADCAST_ATTACHID = "attachid";
	public static final String DOWNLOAD_BROADCAST_DOWNLOADSIZE = "downloadsize";
	public static final String DOWNLOAD_BROADCAST_DOWNLOAD_PATH = "downloadpath";
	public static final String DOWNLOAD_BROADCAST_SIZE = "size";
	public static final String DOWNLOAD_BROADCAST_TYPE = "type";
	public static final String DOWNLOAD_BROADCAST_INFO_ID = "info_id";
	public static final String DOWNLOAD_BROADCAST_EXTENSION = "extension";
	public static final String DOWNLOAD_BROADCAST_STATE = "state";
	public static final String DOWNLOAD_BROADCAST_NETWORD_EXCEP = "networdexcep";

	public static final String DOWNLOAD_BROADCAST_VIDEO_DOWNLOADURL = "video_downurl";
	public static final String DOWNLOAD_BROADCAST_VIDEO_TYPE = "video_type";

	/* ******************************下载视频标识******************************* */

	public static final String DOWNLOAD_VIDEO_FILENAME = "com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_FILENAME";
	/**
	 * Each of these values is a long, fully qualified string that ends in the constant's own name,
	 * so none can collide with the short keys above.
	 */
	public static final String DOWNLOAD_VIDEO_NICKID = "com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_NICKID";
	public static final String DOWNLOAD_VIDEO_UID = "com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_UID";
	public static final String DOWNLOAD_VIDEO_TITLE = "com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_TITLE";
	public static final String DOWNLOAD_VIDEO_PIC_URL = "com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_PIC_URL";
	public static final String DOWNLOAD_VIDEO_PIC_PATH = "com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_PIC_PATH";

	public static final String DOWNLOAD_VIDEO_INFO_ID = "com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_INFO_ID";
	public static final String DOWNLOAD_VIDEO_PALY_TYPE = "com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_PALY_TYPE";
}

package z.td.component.constant;

/**
 * Mixed int and String constants whose values repeat across groups, so each value means something
 * only in its own context.
 */
public interface Value {

    /**
     * COMMENT_LIST is the String "1", not an int, so it must be compared as a string.
     */
    public static final String COMMENT_LIST = "1";
    /**点击添加表情还是输入框输入表情*/
    public static final int EMOTION_CLICK_ADD = 2;
    public static final int EMOTICON_CLICK_TEXT = 1;
    public static final int SCROLL_TYPE_FIRST = 3;
    public static final int SCROLL_TYPE_ALL_COMMENT_CLASS = 1;
    public static final int SCROLL_TYPE_LAST = 2;
    public static final int SCROLL_TYPE_NO = 0;
    public static final int FROM_NEWS_COMMENT = 399;
    public static final int FROM_NEWS_IDEA = 398;// 思想

    public static final int CARD_ORDER_REFRESH = 0;
    public static final int CARD_LOAD_MORE_REFRESH = 1;

    public static final int TYPE_REPLY_IMAGE = 16;
    public static final int TYPE_REPLY_VIDEO = 17;

    public static final int DEVICE = 4;
    /**
     * Shares the value 4 with DEVICE, so the two can be told apart only by where each is used.
     */
    public static final int SCROLL_TYPE_HOT_COMMENT_CLASS = 4;//**置顶显示**/
}

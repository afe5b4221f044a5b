/*
 * Integer request codes, twelve in all. Each value is distinct, so code that switches on them
 * cannot confuse two entries.
 */
package z.td.component.constant;

public class RequestCode{

    public final static int REPLY = 200;
    public final static int REPLY_PK = 201;
    public static final int ADD_IDEA = 210;
    public static final int ADD_REWARD = 211;
    public final static int NEW_IDEA_SKIP = 212;
    public final static int SET_LABEL = 213;
    public final static int AT = 5;
    public final static int MY_NICK_LIST = 1004;
    public final static int CIRCLE_ACTIVITY_ENROLL = 300;
    public final static int INVITE_FRIEND = 301;
    public final static int OPEN_URL = 302;

    public final static int QR_CODE = 1300;
}

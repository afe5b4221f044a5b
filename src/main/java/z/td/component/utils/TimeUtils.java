/*
 * Turns timestamps and time strings into display text relative to now, using TimeFormat patterns
 * and localized strings from ResourceUtil. The constants are in seconds and are compared against
 * elapsed seconds, not calendar days. TimeFormat's parser returns the current time when parsing
 * fails, so bad input shows as "now".
 */
package z.td.component.utils;

import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

import z.td.R;

public class TimeUtils {
    //一分钟的秒数
    private static final int ONE_MINUTE = 60;

    //一小时的秒数
    private static final int ONE_HOUR = 60 * 60;

    //一天的秒数
    private static final long ONE_DAY = 60 * 60 * 24;
    //两天的秒数
    private static final long TWO_DAY = ONE_DAY * 2;
    //一周的秒数
    private static final long ONE_WEEK = ONE_DAY * 7;


    /**
     * Expects "yyyy-MM-dd HH:mm"; unparseable text becomes the current time and so shows as HH:mm.
     */
    public static String format(String timeStr) {
        Date date = TimeFormat.yyyy_MM_dd_HH_mm.toData(timeStr);
        return format(date);
    }

    public static String format(long timeStamp) {
        Date date = new Date(timeStamp);
        return format(date);
    }

    private static String format(Date date) {
        // Future dates give a negative count and take the HH:mm branch. Example: 30 hours ago is
        // 108000 s, which is above ONE_DAY and at most TWO_DAY, so it shows the "yesterday"
        // string.
        long seconds = (new Date().getTime() - date.getTime()) / 1000;
        return seconds <= ONE_DAY
                ? TimeFormat.HH_mm.toString(date)
                : seconds <= TWO_DAY
                ? ResourceUtil.getString(R.string.yestoday)//昨天
                : seconds < ONE_WEEK
                ? TimeFormat.week.toString(date)
                : TimeFormat.yyyy_MM_dd.toString(date);
    }

    /**
     * Parses with formatName and Locale.CHINA, then writes the result as "yyyy-MM-dd HH:mm".
     */
    public static String getVideoTime(String timeStr, TimeFormat formatName) {
        return TimeFormat.yyyy_MM_dd_HH_mm.toString(timeStr, formatName, Locale.CHINA);
    }


    /***
     * 获取相对时间（当前时间在之前？天之前，？小时之前，？分钟之前）
     *
     * @param timeStr  时间字符串
     * @return 现在与此时的差距
     */
    public static String getRelativeTime(String timeStr) {
        // An unparseable string becomes now, which shows as the one-minute text.
        long timeStamp = TimeFormat.yyyy_MM_dd_HH_mm_ss.toLong(timeStr);
        return getRelativeTime(timeStamp);
    }

    /**
     * 获取相对时间（当前时间在之前？天之前，？小时之前，？分钟之前）
     *
     * @param timeStamp  时间戳
     * @return 时间戳，距离当前的
     */
    public static String getRelativeTime(long timeStamp){
        String resultTime;
        Date startDate = new Date(timeStamp);
        Date endDate = new Date(System.currentTimeMillis());
        // 当前时间
        long interval = (endDate.getTime() - startDate.getTime()) / 1000;
        // Example: 93784 s gives day 1, hour 2, minute 3, so the day branch shows 1 followed by
        // the "days ago" string.
        long day = interval / (24 * 3600);
        long hour = interval % (24 * 3600) / 3600;
        long minute = interval % 3600 / 60;
        // 如果时间在 7 天之前返回日期
        // 否则，如果days大于0,返回days天前
        // 否则，如果hours大于0，返回hours小时前
        // 否则，如果minutes大于0，返回minutes分钟前
        // 否则，返回1分钟
        if (day >= 7) {
            // 带年月日
            resultTime = TimeFormat.yyyy_MM_dd.toString(timeStamp, Locale.CHINA);
        } else if (day > 0) {
            resultTime = day + ResourceUtil.getString(R.string.before_day); //天前
        } else if (hour > 0) {
            resultTime = hour + ResourceUtil.getString(R.string.before_hour);  //小时前
        } else if (minute > 0) {
            resultTime = (minute) + ResourceUtil.getString(R.string.before_minuts);
        } else {
            // Intervals under 60 s, and future times, are shown as one minute.
            resultTime = "1" + ResourceUtil.getString(R.string.before_minuts);
        }
        return resultTime;
    }


    /**
     * Formats the current time as "M月dd日 HH:mm" with Locale.CHINA.
     */
    public static String getUpdateTime() {
        return TimeFormat.M_dd_HH_mm.toString(Locale.CHINA);
    }


    /**
     * 通过毫秒获取 00:01:58 这样的时间
     * @param timeMs 毫秒
     * @return allTime
     */
    public static String getPlayTime(int timeMs){
        // Rounds half up to whole seconds: 1500 ms becomes 2 s. Example: 3725499 ms gives 3725 s,
        // which is 1 h 2 min 5 s and shows as "01:02:05".
        int totalSeconds = timeMs / 1000;

        if (timeMs % 1000 >= 500) {
            totalSeconds++;
        }

        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours == 0) {
            Formatter f = new Formatter(Locale.getDefault());
            return f.format("%02d:%02d", minutes, seconds).toString();
        } else {
            Formatter f = new Formatter(Locale.getDefault());
            return f.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        }
    }


    /**
     * Current time as "yyyy-MM-dd HH:mm" in the default locale.
     */
    public static String getCreateTime() {
        return TimeFormat.yyyy_MM_dd_HH_mm.toString();
    }

}

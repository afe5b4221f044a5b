package z.td.component.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public enum TimeFormat {
    /**
     * 所有的格式定义
     */
    yy_MM_dd("yy-MM-dd"),
    yyyy_MM_dd("yyyy-MM-dd"),
    yyyy_MM_dd2("yyyy/MM/dd"),
    yyyy_MM_dd_HH_mm("yyyy-MM-dd HH:mm"),
    yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss"),
    yyyy_MM_dd_HH_mm_ss_SSS("yyyy-MM-dd HH:mm:ss:SSS"),
    dd_MM_yyyy("dd/MM/yyyy"),
    dd_MM_yyyy_HH_mm("dd/MM/yyyy HH:mm"),
    MMM_d_HH_mm("MMM d, HH:mm"),
    M_dd_HH_mm("M月dd日 HH:mm"),
    HH_mm("HH:mm"),
    HH_mm_ss("HH:mm:ss"),
    mm_ss("mm:ss"),
    week("EEEE"),
    ;


    /**
     * 从声明的字符串中获取
     */
    private String format;

    TimeFormat(String format) {
        this.format = format;
    }

    /**
     * 创建SimpleDateFormat 之所以每次创建是因为SimpleDateFormat非线程安全
     */
    private SimpleDateFormat fmt() {
        // Uses the default locale, so names such as EEEE and MMM follow the device language.
        return new SimpleDateFormat(format);
    }

    private SimpleDateFormat fmt(Locale locale) {
        return new SimpleDateFormat(format, locale);
    }

    /**
     * 解析时间字符串成时间对象
     * @param time 时间字符串
     * @return date
     */
    public Date toData(String time) {
        return toData(time, Locale.getDefault());
    }

    /**
     * 解析时间字符串成时间对象，解析失败时返回当前时间
     * @param time 时间字符串
     * @param locale 位置
     * @return date
     */
    public Date toData(String time, Locale locale) {
        Date date;
        try {
            // A null time throws NullPointerException instead of falling back.
            date = fmt(locale).parse(time);
        } catch (ParseException e) {
            // Unparseable input silently becomes the current time, so toLong and the conversion
            // methods never signal bad input.
            date = new Date();
        }
        return date;
    }

    /**
     * 转字符串
     * @return str
     */
    @Override
    public String toString() {
        // Formats the current moment, not the enum's pattern text.
        return fmt().format(new Date());
    }

    /**
     * 转字符串
     * @param locale locale
     * @return str
     */
    public String toString(Locale locale) {
        return fmt(locale).format(new Date());
    }

    /**
     * 转字符串
     * @param date date
     * @return str
     */
    public String toString(Date date) {
        return fmt().format(date);
    }

    /**
     * 转字符串
     * @param time time
     * @return str
     */
    public String toString(long time) {
        return fmt().format(new Date(time));
    }

    /**
     * 转字符串
     * @param time time
     * @param locale locale
     * @return str
     */
    public String toString(long time, Locale locale) {
        return fmt(locale).format(new Date(time));
    }

    /**
     * 时间字符串转 timestamp
     * @param dataStr 时间字符串
     * @return 时间戳
     */
    public long toLong(String dataStr) {
        return toData(dataStr).getTime();
    }

    /**
     * 时间字符串转 timestamp
     * @param dataStr 时间字符串
     * @param locale 地址
     * @return 时间戳
     */
    public long toLong(String dataStr,Locale locale) {
        return toData(dataStr,locale).getTime();
    }


    /***
     * 将其他格式的时间字符串转换成当前格式
     *
     * @param timeStr   原时间字符串
     * @param formatOld 原时间字符串的格式
     * @return 时间字符串
     */
    public String toString(String timeStr, TimeFormat formatOld) {
        long time = formatOld.toLong(timeStr);
        return this.toString(time);
    }

    /**
     * 将其他格式的时间字符串转换成当前格式
     * @param timeStr timeStr
     * @param formatOld formatOld
     * @param locale locale
     * @return str
     */
    public String toString(String timeStr, TimeFormat formatOld,Locale locale) {
        long time = formatOld.toLong(timeStr,locale);
        return this.toString(time, locale);
    }
}

/*
 * Formats and parses times with SimpleDateFormat objects kept one per thread, because a shared
 * SimpleDateFormat is not thread-safe. DATEFORMAT and XMLFORMAT use the device's default time
 * zone, while TIMEFORMAT is pinned to GMT so that a millisecond count prints as an elapsed clock
 * time. formatDuring does its own arithmetic and, unlike longToTime, does not wrap at 24 hours.
 */
package com.soldador.soldador_server.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期格式化工具类
 */
public final class TimeDateUtils {
    private static final ThreadLocal<SimpleDateFormat> DATEFORMAT = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月dd日");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> TIMEFORMAT = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            return sdf;
        }
    };
    
    private static final ThreadLocal<SimpleDateFormat> XMLFORMAT = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf;
        }
    };
    private TimeDateUtils () {
    }

    public static final String longToTime(long time) {
        // With the GMT zone, 3,723,000 ms prints "01:02:03"; HH wraps every day, so 25 hours
        // prints "01:00:00".
        String date = TIMEFORMAT.get().format(time);
        return date;
    }
    
    public static final String formatFeedBack(long time){
        String date = XMLFORMAT.get().format(time);
        return date;
    }

    /**
     * When the input does not match the "yyyy-MM-dd HH:mm:ss" pattern, the ParseException is
     * caught and defaultStr is returned unchanged.
     */
    public static final String xmlTimeToStr(String xmlTime, String defaultStr){
        Date date = null;
        try {
            date = XMLFORMAT.get().parse(xmlTime);
            defaultStr = DATEFORMAT.get().format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return defaultStr;
    }

    /**
     * 时间戳转换为:**:**:**
     * 时间戳转换
     *
     * @param millis 毫秒
     * @return 锚点时间
     */
    public static String formatDuring(long millis) {
        String strReturn = "";

        if (millis <= 0) {
            strReturn = "00:00:00";
        } else {
            final long hourInMilli = 1000 * 60 * 60;
            final long minuteInMilli = 1000 * 60;
            final long secondInMilli = 1000;
            // Worked example: 90,061,000 ms gives day 1, hour 1, minute 1 and second 1, so
            // resultHour is 25 and the result is "25:01:01".
            final long day = millis / (24 * hourInMilli);
            final long hour = (millis % (24 * hourInMilli)) / hourInMilli;
            final long minute = (millis % hourInMilli) / minuteInMilli;
            final long second = (millis % minuteInMilli) / secondInMilli;
            final long resultHour = (day * 24) + hour;

            // 显示为 01:30:08 的格式，天数折算进小时
            StringBuffer sBuffer = new StringBuffer(9);
                sBuffer.append(format(resultHour)).append(':');
            sBuffer.append(format(minute)).append(':').append(format(second));

            strReturn = sBuffer.toString();
        }
        return strReturn;
    }

    /**
     * 将0-9的数字转换为"00-09"
     *
     * @param time 时间
     * @return 转换后的数字
     */
    private static String format(long time) {
        String strTime;
        if (time < 0) {
            strTime = "00";
        } else if (time <= 9) {
            strTime = "0" + time;
        } else {
            strTime = Long.toString(time);
        }
        return strTime;
    }
}

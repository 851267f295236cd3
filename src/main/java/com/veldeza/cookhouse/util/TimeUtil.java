/*
 * Converts timestamps and second counts into display strings. formatTime picks a SimpleDateFormat
 * pattern from an int type code and formats a millisecond time or a Date in the default locale and
 * time zone. The seconds-based helpers either scale to milliseconds and call formatTime, or split
 * the count into days, hours, minutes and seconds themselves. The countdown splitters return
 * arrays of strings padded by unitFormat, and dayForWeek maps a parsed date onto the weekday names
 * returned by week. No formatter is cached; each call builds a new one.
 */
package com.veldeza.cookhouse.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * Codes 8 to 11 are private, so outside callers can reach those patterns only by passing the
     * raw number.
     */
    private static final int TIME_TYPE_DATE_DAY_HORIZONTAL = 8;
    private static final int TIME_TYPE_DATE_DAY_HORIZONTAL_LINE = 9;
    public static final int TIME_TYPE_DEFAULT = 0;
    public static final int TIME_TYPE_HOUR_MIN = 1;
    public static final int TIME_TYPE_YEAR_HOUR_MIN = 2;
    public static final int TIME_TYPE_DATE_MIN = 3;
    public static final int TIME_TYPE_DATE_END_MIN = 4;
    public static final int TIME_TYPE_DATE_WITH_WEEK = 5;
    public static final int TIME_TYPE_DATE = 6;
    public static final int TIME_TYPE_DATE_HORIZONTAL = 7;
    private static final int TIME_TYPE_ORDER_TIME = 10;
    private static final int TIME_TYPE_ORDER_TIME_SECOND = 11;

    /**
     * time is in milliseconds since the epoch. timeType must be one of the handled codes, because
     * dateFormat is used after the switch with no fallback.
     */
    public static String formatTime(long time, int timeType) {
        SimpleDateFormat dateFormat = null;
        switch (timeType){
            case TIME_TYPE_DEFAULT:
                // With no arguments, SimpleDateFormat uses the default locale's short date and
                // time pattern.
                dateFormat = new SimpleDateFormat();
                break;

            case TIME_TYPE_HOUR_MIN :
                dateFormat = new SimpleDateFormat("HH:mm");
                break;

            case TIME_TYPE_ORDER_TIME :
                dateFormat = new SimpleDateFormat("HH时mm分ss秒");
                break;

            case TIME_TYPE_ORDER_TIME_SECOND :
                dateFormat = new SimpleDateFormat("HH:mm:ss");
                break;

            case TIME_TYPE_YEAR_HOUR_MIN :
                dateFormat = new SimpleDateFormat("yyyy:HH:mm");
                break;

            case TIME_TYPE_DATE_MIN :
                dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                break;

            case TIME_TYPE_DATE_END_MIN :
                dateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
                break;

            case TIME_TYPE_DATE_WITH_WEEK :
                dateFormat = new SimpleDateFormat("yyyy.MM.dd  EEEE  HH:mm");
                break;

            case TIME_TYPE_DATE :
                dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
                break;

            case TIME_TYPE_DATE_HORIZONTAL :
                dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                break;

            case TIME_TYPE_DATE_DAY_HORIZONTAL:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                break;

            case TIME_TYPE_DATE_DAY_HORIZONTAL_LINE:
                dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                break;
        }

        return dateFormat.format(new Date(time));
    }

    /**
     * Takes the same codes as the long overload, with two differences: TIME_TYPE_DATE uses dots
     * here, and codes 9, 10 and 11 are not handled.
     */
    public static String formatTime(Date time, int timeType) {
        SimpleDateFormat dateFormat = null;
        switch (timeType){
            case TIME_TYPE_DEFAULT:
                dateFormat = new SimpleDateFormat();
                break;

            case TIME_TYPE_HOUR_MIN :
                dateFormat = new SimpleDateFormat("HH:mm");
                break;

            case TIME_TYPE_YEAR_HOUR_MIN :
                dateFormat = new SimpleDateFormat("yyyy:HH:mm");
                break;

            case TIME_TYPE_DATE_MIN :
                dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                break;

            case TIME_TYPE_DATE_END_MIN :
                dateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
                break;

            case TIME_TYPE_DATE_WITH_WEEK :
                dateFormat = new SimpleDateFormat("yyyy.MM.dd  EEEE  HH:mm");
                break;

            case TIME_TYPE_DATE :
                dateFormat = new SimpleDateFormat("yyyy.MM.dd   HH:mm:ss");
                break;

            case TIME_TYPE_DATE_HORIZONTAL :
                dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                break;

            case TIME_TYPE_DATE_DAY_HORIZONTAL:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                break;
        }

        return dateFormat.format(time);
    }

    /**
     * 秒数转换为时分秒格式
     * @param time 秒数
     */
    public static String timeFormate(long time) {
        // time is a count of seconds. Each field is padded to two digits, but hours of 10 or more
        // print in full. So 3725 gives "01:02:05" and 360000 gives "100:00:00".
        StringBuilder hms = new StringBuilder();
        long hour = time / 3600;
        if (hour > 0) {
            hms.append(hour < 10 ? "0" + hour : hour).append(":");
        }else {
            hms.append("00:");
        }
        long min = (time / 60) % 60;
        hms.append(min < 10 ? "0" + min : min).append(":");
        long s = time % 60;
        hms.append(s < 10 ? "0" + s : s);

        return hms.toString();
    }

    public static String timeFormateByMin(long time) {
        // Works like timeFormate but drops the seconds field, so 3725 gives "01:02".
        StringBuilder hms = new StringBuilder();
        long hour = time / 3600;
        if (hour > 0) {
            hms.append(hour < 10 ? "0" + hour : hour).append(":");
        }else {
            hms.append("00:");
        }
        long min = (time / 60) % 60;
        hms.append(min < 10 ? "0" + min : min);

        return hms.toString();
    }

    public static String timeFormateBySec(long time) {
        // Builds a Chinese duration with no padding. Once hours are present the seconds are
        // dropped: 3725 gives "1小时2分钟", 125 gives "2分钟5秒", 120 gives "2分钟" and 0 gives "0秒".
        StringBuilder hms = new StringBuilder();
        long hour = time / 3600;
        long min = (time / 60) % 60;
        long s = time % 60;
        if (hour > 0) {
            hms.append(hour + "小时" + min + "分钟");
        }else if (min > 0){
            hms.append(min + "分钟");
            if (s > 0) {
                hms.append(s + "秒");
            }
        } else {
            hms.append(s + "秒");
        }

        return hms.toString();
    }

    /**
     * 获取秒级时间戳对应的时分
     */
    public static String getTimeForMin(long time) {
        // The input is in seconds, so it is scaled to milliseconds before formatting.
        return formatTime(time*1000, TIME_TYPE_HOUR_MIN);
    }

    /**
     * 获取当前时分
     */
    public static String getTimeForMin() {
        return formatTime(System.currentTimeMillis(), TIME_TYPE_HOUR_MIN);
    }

    /**
     * 获取天数
     */
    public static int getDay(long time) {
        // Returns total whole days, not a remainder after larger units. The guard also turns any
        // negative count into 0, where plain division would give, for example, -1 for -90000.
        if (time < 86400) {
            return 0;
        }
        return (int) (time / 86400);
    }

    /**
     * 获取小时
     */
    public static int getHour(long time) {
        if (time < 3600) {
            return 0;
        }
        // Total whole hours, so 90000 seconds gives 25 rather than 1.
        return (int) (time / 3600);
    }

    /**
     * 获取分钟
     */
    public static int getMinute(long time) {
        if (time < 60) {
            return 0;
        }
        // Total whole minutes, so 3725 gives 62.
        return (int) (time / 60);
    }

    /**
     * Unit lengths in seconds.
     */
    public static final long HOUR_TIME = 60*60;
    public static final long MIN_TIME = 60;
    public static final long DAY_TIME = 86400;

    public static boolean getDayTimeHour(){
        Calendar calendar= Calendar.getInstance();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        return  false;
    }


    /** 根据日期 找到对应日期的 星期 */
    public static String  dayForWeek(String pTime) throws Exception {
        // pTime must match this year-month-day pattern with Chinese unit characters. Otherwise
        // parse throws a ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar c = Calendar.getInstance();
        c.setTime(format.parse(pTime));
        int dayForWeek = 0;
        // Calendar numbers Sunday as 1 and Saturday as 7. This shifts the numbering to Monday 1
        // through Sunday 7 to match week.
        if(c.get(Calendar.DAY_OF_WEEK) == 1){
            dayForWeek = 7;
        }else{
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return week(dayForWeek);
    }

    /**
     * Returns null for any i outside 1 to 7.
     */
    public static String week(int i){
        String week=null;
        switch(i){
            case 1:
                week="星期一";
                break;
            case 2:
                week="星期二";
                break;
            case 3:
                week="星期三";
                break;
            case 4:
                week="星期四";
                break;
            case 5:
                week="星期五";
                break;
            case 6:
                week="星期六";
                break;
            case 7:
                week="星期日";
                break;
        }
        return week;
    }

    public static String[] secHourToTimes(long seconds) {
        // Returns hours, minutes and seconds as two-digit strings. Zero or negative input gives
        // "00" for every field.
        String[] timees = new String[3];
        if (seconds <= 0) {
            timees[0] = "00";
            timees[1] = "00";
            timees[2] = "00";
        } else {
            // 换算为分钟
            int minute = (int)(seconds / 60);
            if (minute < 60){
                int second = (int)(seconds % 60);
                timees[0] = "00";
                timees[1] = unitFormat(minute);
                timees[2] = unitFormat(second);
            }else {
                int hour = minute / 60;
                // Caps the display at 99:59:59 once the hours reach 100, which happens from 360000
                // seconds on.
                if (hour > 99) {
                    timees[0] = "99";
                    timees[1] = "59";
                    timees[2] = "59";
                    return timees;
                } else {
                    minute = minute % 60;
                    timees[0] = unitFormat(hour);
                    timees[1] = unitFormat(minute);
                    // Seconds are what remains after whole hours and minutes. For 3725: minute is
                    // 62, hour is 1, minute becomes 2 and second is 3725 - 3600 - 120 = 5, giving
                    // ["01","02","05"].
                    int second = (int) (seconds - hour * 3600 - minute * 60);
                    timees[2] = unitFormat(second);
                }
            }
        }
        return timees;
    }


    public static String[] secDayToTimes(long seconds) {
        // Does the same split with days in front: days, hours, minutes and seconds.
        String[] timees = new String[4];
        if (seconds <= 0) {
            timees[0] = "00";
            timees[1] = "00";
            timees[2] = "00";
            timees[3] = "00";
        } else {
            int minute = (int)(seconds / 60);
            if (minute < 60) {
                int second = (int) (seconds % 60);
                timees[0] = "00";
                timees[1] = "00";
                timees[2] = unitFormat(minute);
                timees[3] = unitFormat(second);
            }else {
                int hour = minute / 60;
                // Only hours above 24 split off days, so exactly 86400 seconds takes the other
                // branch and yields ["00","24","00","00"]. For 90061: minute is 1501, hour 25, day
                // 1, hour 1, minute 1, and second 90061 - 86400 - 3600 - 60 = 1.
                if (hour > 24) {
                    int day = hour / 24;
                    timees[0] = unitFormat(day);
                    hour = hour % 24;
                    timees[1] = unitFormat(hour);
                    minute = minute % 60;
                    timees[2] = unitFormat(minute);
                    int second = (int) (seconds - day * 24 * 60 * 60 - hour * 3600 - minute * 60);
                    timees[3] = unitFormat(second);
                }else {
                    minute = minute % 60;
                    timees[0] = "00";
                    timees[1] = unitFormat(hour);
                    timees[2] = unitFormat(minute);
                    int second = (int) (seconds - hour * 3600 - minute * 60);
                    timees[3] = unitFormat(second);
                }

            }
        }
        return timees;
    }

    private static String unitFormat(int i) {
        String retStr = null;
        // Pads 0 to 9 with a leading zero. Negatives and values of 10 or more come back as plain
        // digits without truncation, so 100 days shows "100".
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}

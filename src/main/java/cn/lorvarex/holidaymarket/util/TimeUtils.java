package cn.lorvarex.holidaymarket.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's clock follows the server's: every reply's server_datetime sets the offset from the
 * device clock.
 */
public class TimeUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static long serverOffset = 0;

    /**
     * A blank or unreadable time leaves the offset as it was.
     */
    public static void setServerTime(String serverDatetime) {
        if (serverDatetime == null || serverDatetime.trim().length() == 0) {
            return;
        }
        try {
            Date server = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(serverDatetime);
            serverOffset = server.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            Logger.log("server time unreadable: " + serverDatetime);
        }
    }

    /**
     * How long ago the time (server time, "yyyy-MM-dd HH:mm:ss") was: 刚刚, N分钟前, N小时前,
     * N天前, then the date; a time that can't be read is shown as it came.
     */
    public static String formatRelativeTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return time == null ? "" : time;
        }
        long minutes = (currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + serverOffset;
    }

    public static String currentDateTime() {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(new Date(currentTimeMillis()));
    }
}

/*
 * Keeps one static offset between the server's clock and the device's and uses it to turn server
 * "yyyy-MM-dd HH:mm:ss" texts into relative and chat labels. Every reading of now goes through
 * currentTimeMillis, so the labels follow the server clock; until setServerTime first succeeds the
 * offset is zero and plain device time is used.
 */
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

    /**
     * Server time minus device time, in milliseconds.
     */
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
            // Example: the server says 12:00:30 while the device reads 12:00:00, so the offset is
            // 30000 and every later currentTimeMillis adds 30 s.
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
            // A null time throws NullPointerException in parse and falls to the same return as
            // unreadable text.
            date = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return time == null ? "" : time;
        }
        // Whole minutes, truncated: 90 minutes ago gives 1小时前 and 3060 minutes gives 2天前 (3060 /
        // 1440); a time ahead of the adjusted clock gives a negative count and so 刚刚.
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

    /**
     * A chat message's time text ("yyyy-MM-dd HH:mm:ss") in milliseconds; -1 when it can't be
     * read.
     */
    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1L;
        }
    }

    /**
     * The time label above a chat message: HH:mm today, else the date and time; a time that
     * can't be read is shown as it came.
     */
    public static String formatChatTime(String time) {
        long millis = parseTime(time);
        if (millis == -1L) {
            return time == null ? "" : time;
        }
        Date date = new Date(millis);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        // Today comes from the server-adjusted clock, and both days are formatted in the device's
        // default time zone, so the HH:mm form appears only for the same calendar day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(currentTimeMillis()));
        return new SimpleDateFormat(day.equals(today) ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(date);
    }

    /**
     * Whether a chat message gets its own time label: more than five minutes after the message
     * before it (times in milliseconds; an unreadable earlier time counts as long ago).
     */
    public static boolean shouldShowTime(long before, long after) {
        // Exactly five minutes apart gives false, since 300000 is not greater than 300000; only a
        // gap of at least 300001 ms shows a label.
        return before == -1L || after - before > 5 * 60 * 1000L;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + serverOffset;
    }

    public static String currentDateTime() {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(new Date(currentTimeMillis()));
    }
}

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

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + serverOffset;
    }

    public static String currentDateTime() {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(new Date(currentTimeMillis()));
    }
}

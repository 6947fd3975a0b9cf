package cn.lorvarex.holidaymarket.util;

import android.graphics.Paint;
import android.widget.TextView;

import com.baidu.location.BDLocation;

import org.apache.commons.lang.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers for what the screens and messages show.
 */
public class TextFormatter {

    /**
     * "¥" before the price; a blank price gives "".
     */
    public static String formatPrice(String price) {
        if (StringUtils.isBlank(price)) {
            return "";
        }
        return "¥" + price;
    }

    /**
     * A like, worth or comment count as shown; a count the user has marked shows at least 1, and
     * no count shows below 0.
     */
    public static String formatLikeCount(int count, boolean marked) {
        return String.valueOf(Math.max(count, marked ? 1 : 0));
    }

    public static String formatLikeCount(int count) {
        return formatLikeCount(count, false);
    }

    /**
     * Draws a line through the view's text, as for an original price.
     */
    public static void strikeThrough(TextView view) {
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static boolean isNumeric(String text) {
        return StringUtils.isNumeric(text);
    }

    /**
     * The MD5 digest of the text, in lower-case hex.
     */
    public static String encode(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest(String.valueOf(text).getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The location as "latitude, longitude"; null gives "".
     */
    public static String formatLocation(BDLocation location) {
        if (location == null) {
            return "";
        }
        return location.d() + ", " + location.e();
    }
}

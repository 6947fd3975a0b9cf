package cn.lorvarex.holidaymarket.util;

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

/*
 * Static helpers with no shared state turn raw values into the strings the screens show. Most of
 * them treat null or blank input as empty output rather than failing. Group letters for name lists
 * come from toGroupKey, and getInitial only relabels its catch-all group for headers.
 */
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
        // Blank covers null, "" and whitespace, so "  " gives "" while "12.5" gives "¥12.5".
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
        // For example, count 0 with marked true shows "1", and count -2 unmarked shows "0".
        return String.valueOf(Math.max(count, marked ? 1 : 0));
    }

    public static String formatLikeCount(int count) {
        return formatLikeCount(count, false);
    }

    /**
     * The hint of the comment box when replying: "回复" and what is replied to.
     */
    public static String formatReplyHint(String replyTo) {
        return "回复 " + replyTo + "：";
    }

    /**
     * Draws a line through the view's text, as for an original price.
     */
    public static void strikeThrough(TextView view) {
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static boolean isNumeric(String text) {
        // Commons Lang counts only Unicode digits, treats "" as numeric and treats null as not
        // numeric, so callers that need a number also check the length.
        return StringUtils.isNumeric(text);
    }

    /**
     * The MD5 digest of the text, in lower-case hex.
     */
    public static String encode(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            // String.valueOf makes a null text hash the four characters "null". Each byte,
            // negative ones included, becomes two hex digits through %02x, giving 32 characters.
            for (byte b : md5.digest(String.valueOf(text).getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rethrown as an unchecked error.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A name or short text as shown; null gives "".
     */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * The chat line of a friend notice: the sender has accepted the friend request.
     */
    public static String formatFriendRequestText(String name) {
        return formatText(name) + " 已同意添加你为朋友";
    }

    /**
     * The chat card of a friend request, as HTML with the sender's name marked.
     */
    public static String formatFriendRequestHtml(String name) {
        // htmlEncode escapes the name, so characters such as < or & show as text rather than
        // markup.
        return "<font color=\"#557091\"><u>" + android.text.TextUtils.htmlEncode(formatText(name))
                + "</u></font> 请求添加你为朋友，点击查看";
    }

    /**
     * The location's place as "province city district", the form the region picker saves; with no
     * place known, "latitude, longitude"; null gives "".
     */
    public static String formatLocation(BDLocation location) {
        if (location == null) {
            return "";
        }
        StringBuilder place = new StringBuilder();
        for (String part : new String[]{location.getProvince(), location.getCity(), location.getDistrict()}) {
            if (StringUtils.isNotBlank(part)) {
                // Blank parts are skipped and a space is added only between kept parts, so a null
                // district gives "province city".
                place.append(place.length() == 0 ? "" : " ").append(part);
            }
        }
        return place.length() > 0 ? place.toString() : location.d() + ", " + location.e();
    }

    /**
     * The letter group of a name in the friend and contact lists: the upper-case first letter, of
     * the pinyin for a Chinese character; "~" (after Z) for a name that starts with anything else.
     */
    public static String toGroupKey(String name) {
        if (StringUtils.isBlank(name)) {
            return "~";
        }
        char first = name.trim().charAt(0);
        // pinyin4j returns null for a character that is not Chinese, and the character is then
        // left as it is. For a character with several readings, the first reading is used.
        String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0) {
            first = pinyin[0].charAt(0);
        }
        first = Character.toUpperCase(first);
        // For example, "bob" gives "B", while "3d" or "_x" gives "~".
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "~";
    }

    /**
     * The header letter of a name's group, "#" for the "~" group.
     */
    public static String getInitial(String name) {
        String key = toGroupKey(name);
        // Only the display letter changes. "~" remains the sort key, so this group still sorts
        // after Z.
        return "~".equals(key) ? "#" : key;
    }
}

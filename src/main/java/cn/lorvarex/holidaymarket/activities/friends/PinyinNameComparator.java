/*
 * Decides at the first differing character of the two nicknames, and falls back to length when one
 * name is a prefix of the other.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

import cn.lorvarex.holidaymarket.model.UserInfo;

/**
 * 按昵称的拼音对UserInfo对象进行排序
 */
public class PinyinNameComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePinyinNames((UserInfo) lhs, (UserInfo) rhs);
    }

    public int comparePinyinNames(UserInfo lhs, UserInfo rhs) {
        String name1 = lhs.getNickName();
        String name2 = rhs.getNickName();
        for (int i = 0; i < name1.length() && i < name2.length(); ++i) {
            char c1 = name1.charAt(i);
            char c2 = name2.charAt(i);
            if(Character.isSupplementaryCodePoint(c1) || Character.isSupplementaryCodePoint(c2)) {
                i += 1;
            }
            if (c1 != c2) {
                if(Character.isSupplementaryCodePoint(c1) || Character.isSupplementaryCodePoint(c2)) {
                    return c1 - c2;
                }
                // pinyin4j yields readings only for Chinese characters; when both first readings
                // match, as with homophones, this position decides nothing and the loop moves on.
                String py1 = pinyinOf((char) c1);
                String py2 = pinyinOf((char) c2);
                if (py1 == null || py2 == null) {
                    // Without a reading on either side, raw char codes decide, so a Latin letter
                    // sorts before a Chinese character and "A" (65) before "a" (97).
                    return c1 - c2;
                }
                if (!py1.equals(py2)) {
                    return py1.compareTo(py2);
                }
            }
        }
        // Names equal up to the shorter length put the shorter one first, e.g. a one-character
        // name before a two-character name that starts with it.
        return name1.length() - name2.length();
    }

    private String pinyinOf(char c) {
        String[] result = PinyinHelper.toHanyuPinyinStringArray(c);
        if (result == null) {
            return null;
        }
        return result[0];
    }
}

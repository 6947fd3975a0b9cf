/*
 * Orders plain strings, used for the friend group keys, by the first pinyin reading of the first
 * differing character, falling back to char codes for non-Chinese characters and to length for
 * prefixes.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinStringComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePinyinStrings((String) lhs, (String) rhs);
    }

    public int comparePinyinStrings(String lhs, String rhs) {
        for (int i = 0; i < lhs.length() && i < rhs.length(); ++i) {
            char c1 = lhs.charAt(i);
            char c2 = rhs.charAt(i);
            if(Character.isSupplementaryCodePoint(c1) || Character.isSupplementaryCodePoint(c2)) {
                i += 1;
            }
            if (c1 != c2) {
                if(Character.isSupplementaryCodePoint(c1) || Character.isSupplementaryCodePoint(c2)) {
                    return c1 - c2;
                }
                String py1 = pinyinOf((char) c1);
                String py2 = pinyinOf((char) c2);
                // With "B" against a Chinese key, "B" has no reading, so its lower char code puts
                // it first.
                if (py1 == null || py2 == null) {
                    return c1 - c2;
                }
                if (!py1.equals(py2)) {
                    return py1.compareTo(py2);
                }
            }
        }
        // A prefix sorts first: "A" before "AB" because 1 - 2 is negative.
        return lhs.length() - rhs.length();
    }

    private String pinyinOf(char c) {
        String[] result = PinyinHelper.toHanyuPinyinStringArray(c);
        if (result == null) {
            return null;
        }
        return result[0];
    }
}

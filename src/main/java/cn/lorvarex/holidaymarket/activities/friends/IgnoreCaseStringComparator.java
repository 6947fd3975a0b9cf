/*
 * Orders strings lexicographically ignoring case, so "apple" and "Apple" compare equal; arguments
 * that are not Strings fail the cast.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import java.util.Comparator;

public class IgnoreCaseStringComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareIgnoreCase((String) lhs, (String) rhs);
    }

    public int compareIgnoreCase(String lhs, String rhs) {
        return lhs.compareToIgnoreCase(rhs);
    }

}

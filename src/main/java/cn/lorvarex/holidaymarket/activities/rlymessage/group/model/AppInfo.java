/*
 * Sortable entry with a name, an icon and a selection flag. Both sorting and the hidden check read
 * name, so name must be non-null before either is used.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.model;

import android.graphics.drawable.Drawable;

public class AppInfo implements Comparable {
    public String name;
    public Drawable icon;
    public boolean selected;

    @Override
    public int compareTo(Object another) {
        // Casts the argument to AppInfo, so any other type throws ClassCastException.
        return compareName((AppInfo) another);
    }

    public int compareName(AppInfo another) {
        // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "Zeta"
        // sorts before "alpha".
        return name.compareTo(another.name);
    }

    public boolean isHidden() {
        // A name such as ".cache" counts as hidden, while "cache" does not.
        return name.startsWith(".");
    }

    public boolean isSelected() {
        return selected;
    }
}

// Stand-in for Jake Wharton's ViewPagerIndicator (com.viewpagerindicator): the interface a pager
// adapter implements to give an icon per page.
package com.viewpagerindicator;

/**
 * The library's IconPagerAdapter also declares getCount(); this stub has only the icon method.
 */
public interface IconPagerAdapter {

    /** The drawable resource shown for the page at index. */
    int getIconResId(int index);
}

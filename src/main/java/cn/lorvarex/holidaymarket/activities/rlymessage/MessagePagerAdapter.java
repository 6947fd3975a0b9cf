/*
 * Pager adapter for a two-tab message screen. Both MessageTabFragment pages are created once, in
 * the constructor, and given their tab index. DeleteConversationListener reads that index to
 * decide what to remove.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MessagePagerAdapter extends FragmentPagerAdapter {

    String[] titles = new String[]{"消息","评论"};

    private MessageTabFragment messageFragment =  new MessageTabFragment();
    private MessageTabFragment commentFragment;


    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
        messageFragment.setTabIndex(0);
        commentFragment = new MessageTabFragment();
        commentFragment.setTabIndex(1);
    }

    @Override
    public Fragment getItem(int i) {
        // Positions other than 0 and 1 return null; getCount limits the pager to two positions.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = messageFragment;
                break;
            case 1:
                fragment = commentFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles directly, so the position must be below getCount.
        return titles[position];
    }

}

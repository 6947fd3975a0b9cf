/*
 * Returning true for every position leaves each group in whatever expansion state the fragment
 * gives it; neither the fragment field nor the click arguments are read.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 通过消费点击事件来禁用分组的展开和收起
 */
class DisabledGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final FriendsFragment fragment;

    DisabledGroupClickListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}

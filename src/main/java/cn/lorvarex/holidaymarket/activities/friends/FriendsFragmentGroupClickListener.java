/*
 * Consumes every group header click by returning true, so the ExpandableListView never expands or
 * collapses a group in response to a tap.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;
import android.widget.ExpandableListView;

class FriendsFragmentGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final FriendsFragment fragment;

	FriendsFragmentGroupClickListener(FriendsFragment friendsFragment) {
		this.fragment = friendsFragment;
	}

	@Override public boolean onGroupClick(ExpandableListView parent, View v,
	    int groupPosition, long id) {
		return true;
	}
}

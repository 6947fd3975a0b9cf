/*
 * Group-click handler for the contact list of AddPhoneContactActivity.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;
import android.widget.ExpandableListView;

class AddPhoneContactGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final AddPhoneContactActivity activity;

    AddPhoneContactGroupClickListener(AddPhoneContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so the ExpandableListView does not collapse
        // or expand the group on tap.
        return true;
    }

}

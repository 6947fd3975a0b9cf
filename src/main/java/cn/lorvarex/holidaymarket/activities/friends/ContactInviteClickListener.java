/*
 * Invite-button handler for contact rows in none of the friend, requested or registered states; it
 * passes the adapter's activity to ShareHelper to share the app.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

import cn.lorvarex.holidaymarket.util.ShareHelper;

class ContactInviteClickListener implements View.OnClickListener {

    final ContactsExpandableAdapter adapter;

    ContactInviteClickListener(ContactsExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        ShareHelper.shareApp(adapter.activity);
    }

}

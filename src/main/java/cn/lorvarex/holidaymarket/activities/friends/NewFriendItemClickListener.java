/*
 * Add button handler for a row in NewFriendListAdapter. It opens ValidateInfoActivity for that
 * row's contact, passes the contact id as an extra, and waits for a result with request code 11.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.model.PhoneContact;

class NewFriendItemClickListener implements View.OnClickListener {

	final NewFriendListAdapter adapter;
	
	private final PhoneContact friend;

    NewFriendItemClickListener(NewFriendListAdapter adapter, PhoneContact friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a NewFriendActivity, or the cast below throws
        // ClassCastException.
        Intent intent = new Intent(adapter.context, ValidateInfoActivity.class);
        intent.putExtra("morketID_phonenumber", friend.getContactId());
        ((NewFriendActivity) adapter.context).startActivityForResult(intent, 11);
    }

}

/*
 * Add-button handler for one contact row: it opens ValidateInfoActivity for that row's contact and
 * waits for a result.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.model.PhoneContact;

class ContactAddClickListener implements View.OnClickListener {

    final ContactsExpandableAdapter adapter;

    private final PhoneContact contact;

    ContactAddClickListener(ContactsExpandableAdapter adapter, PhoneContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(adapter.activity, ValidateInfoActivity.class);
        // The contact id goes under the same extra key that ValidateInfoActivity reads into its
        // target id.
        intent.putExtra("morketID_phonenumber", contact.getContactId());

        // The result comes back to the hosting activity under request code 11;
        // ValidateInfoActivity sets result code 1 and returns the id only after a successful send.
        adapter.activity.startActivityForResult(intent, 11);
    }

}

/*
 * Reads the device address book off the main thread and fills activity.allContacts with one
 * PhoneContact per phone number. doInBackground queries every contact, then queries that contact's
 * phone rows. A contact with three numbers therefore yields three entries with the same name, and
 * a contact with none yields nothing. The returned list is the activity's own allContacts, and
 * onPostExecute on the main thread calls applyBackgroundViewStyle once loading ends.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import cn.lorvarex.holidaymarket.model.PhoneContact;

import java.util.List;

class LoadPhoneContactsTask extends AsyncTask<Void, Void, List<PhoneContact>> {

    final AddPhoneContactActivity activity;

    LoadPhoneContactsTask(AddPhoneContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected List<PhoneContact> doInBackground(Void... params) {
        return loadContacts(params);
    }

    @Override
    protected void onPostExecute(List<PhoneContact> phoneContacts) {
        onContactsLoaded(phoneContacts);
    }

    protected List<PhoneContact> loadContacts(Void... params) {
        ContentResolver cur = activity.getApplicationContext().getContentResolver();
        // 查询所有的联系人
        Cursor allContact = cur.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        // 遍历联系人
        while (allContact.moveToNext()) {
            // The contact's row id is used only to filter the phone query below.
            int id = allContact.getInt(allContact.getColumnIndex(ContactsContract.Contacts._ID));
            // 获取联系人姓名
            String name = allContact.getString(allContact.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            // 查询当前联系人的电话号码
            Cursor phones = cur.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=?", new String[]{id + ""}, null);

            while (phones.moveToNext()) {
                // 获取电话号码
                String phoneNum = phones.getString(phones.getColumnIndex(Phone.DATA1));

                PhoneContact bean = new PhoneContact();
                // The contact id is set to an empty string, not to the address-book id read above.
                bean.setContactId("");
                bean.setName(name);
                bean.setPhoneNum(phoneNum);

                // Adds to the activity's shared list from the worker thread. Entries already in
                // the list remain, so running the task twice lists each contact twice.
                activity.allContacts.add(bean);
            }
            // Each inner cursor is closed before the loop moves to the next contact.
            phones.close();
        }
        allContact.close();

        return activity.allContacts;
    }

    protected void onContactsLoaded(List<PhoneContact> phoneContacts) {
        // AsyncTask's own onPostExecute does nothing; the real work is the activity's view update
        // that follows.
        super.onPostExecute(phoneContacts);
        activity.applyBackgroundViewStyle();
    }

}

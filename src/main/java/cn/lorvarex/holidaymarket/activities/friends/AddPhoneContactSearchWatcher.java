/*
 * Rebuilds the contact list on every change to the activity's search box. It replaces
 * searchResults with what activity.showToast returns for the current text, installs a fresh
 * ContactsExpandableAdapter over those results, and refreshes the index bar through
 * setupAssortView.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.text.Editable;
import android.text.TextWatcher;

class AddPhoneContactSearchWatcher implements TextWatcher {

    final AddPhoneContactActivity activity;

    AddPhoneContactSearchWatcher(AddPhoneContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cleared before it is replaced below. If the field has no text object, the list stays
        // cleared and the adapter is not rebuilt.
        activity.searchResults.clear();
        if (activity.searchEdit.getText() != null) {
            String text = activity.searchEdit.getText().toString();
            activity.searchResults = activity.showToast(text);
            activity.adapter = new ContactsExpandableAdapter(activity, activity.searchResults);
            // This new adapter replaces the one the assort listener reads groups from, which is
            // why setupAssortView runs after it.
            activity.contactList.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
            activity.setupAssortView();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}

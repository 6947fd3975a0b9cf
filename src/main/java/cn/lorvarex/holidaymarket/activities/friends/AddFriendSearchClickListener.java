/*
 * Click handler for the add-friend search button: copies the entered text into the activity, then
 * either starts the search or shows a toast.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;
import android.widget.Toast;

class AddFriendSearchClickListener implements View.OnClickListener {

	private final MyEdittext edittext;
	final AddFriendSearchActivity activity;

	AddFriendSearchClickListener(AddFriendSearchActivity activity,
	    MyEdittext edittext) {
		this.activity = activity;
		this.edittext = edittext;
	}

	@Override public void onClick(View v) {
		// The raw, untrimmed text is stored; trimming only decides blankness, so "  " shows the
		// toast.
		activity.phoneNumber = edittext.getText().toString();
		if (activity.phoneNumber.trim().length() > 0) {
			activity.sendBackgroundStatus();
		} else {
			Toast.makeText(activity, "请输入市集号/手机号", Toast.LENGTH_SHORT)
			    .show();
		}
	}

}

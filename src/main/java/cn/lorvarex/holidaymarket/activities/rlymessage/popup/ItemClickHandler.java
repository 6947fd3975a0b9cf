/*
 * Closes the popup when a list row is tapped, then passes that row's string resource id to the
 * owner's listener, if one is set.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.popup;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final QuickPopup owner;

	ItemClickHandler(QuickPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		owner.hidePopup();
		if(owner.listener != null) {
			// The row position indexes owner.textIds directly, because showPopup feeds that same
			// array to the list.
			owner.listener.onItemSelected(owner.textIds[arg2]);
		}
	}
}

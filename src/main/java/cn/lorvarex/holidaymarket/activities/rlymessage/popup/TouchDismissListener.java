/*
 * Dismisses the owner's popup when a touch lands outside it.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.popup;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
	final QuickPopup owner;

	TouchDismissListener(QuickPopup owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			owner.popup.dismiss();
			// Returning true consumes the outside touch, while false passes every other event on
			// as normal.
			return true;
		}
		return false;
	}
	
}

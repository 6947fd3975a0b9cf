/*
 * Click handler that ends the given SortListActivity with result code 0 and an empty Intent, so
 * the caller receives no extras.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final SortListActivity activity;
	
	CancelClickListener(SortListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		activity.setResult(0, intent);
		activity.finish();
	}
}

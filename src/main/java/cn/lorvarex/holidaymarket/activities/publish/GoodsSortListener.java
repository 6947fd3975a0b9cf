/*
 * Starts the sort list activity for a result with request code 4, so its outcome is delivered back
 * to the publish activity.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

class GoodsSortListener implements View.OnClickListener {

	final PublishGoodsActivity activity;

	GoodsSortListener(PublishGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SortListActivity.class);
		activity.startActivityForResult(intent, 4);
	}
}

/*
 * A click only asks the publish activity to confirm leaving, through confirmExitPublish.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class GoodsSubmitListener implements View.OnClickListener {

	final PublishGoodsActivity activity;

	GoodsSubmitListener(PublishGoodsActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		 activity.confirmExitPublish();

	}
}

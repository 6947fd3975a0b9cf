/*
 * Passes each click straight to the publish activity's playVideo method and does nothing else.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

class GoodsActionListener implements View.OnClickListener {

	final PublishGoodsActivity activity;

	GoodsActionListener(PublishGoodsActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {

		activity.playVideo();

	}
}

/*
 * Opens the picture chooser for a result under request code 3, passing how many pictures may still
 * be added.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

class GoodsPictureChooseListener implements View.OnClickListener {

	final PublishGoodsActivity activity;

	GoodsPictureChooseListener(PublishGoodsActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, ChoosePictureActivity.class);
		// The total is capped at five, so two pictures already present give 3.
		intent.putExtra("PictureCountLeft", 5 - activity.pictureUrls.size());
		activity.startActivityForResult(intent, 3);

	}
}

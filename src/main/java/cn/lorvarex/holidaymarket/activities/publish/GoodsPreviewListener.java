/*
 * On click, stores the location client's current fix in the draft. If the draft controller then
 * allows publishing, it sets the draft type and opens the preview screen with the loaded draft
 * album under request code 99.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

import com.baidu.location.BDLocation;

import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.model.Album;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;

class GoodsPreviewListener implements View.OnClickListener {

	final PublishGoodsActivity activity;

	GoodsPreviewListener(PublishGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BDLocation location = activity.locationClient.f();
		// A null fix leaves the draft's coordinates and location string unchanged; the publish
		// check still runs.
		if (location != null) {
			PublishDataController.getInstance().setCoordinates(location.e(),
					location.d());
			String locationString = TextFormatter.formatLocation(location);
			PublishDataController.getInstance()
					.setLocation(locationString);
		}

		if (PublishDataController.getInstance().canPublish()) {
			Intent intent = new Intent(activity, PublishPreviewActivity.class);
			PublishDataController.getInstance().setType("1");
			Album album = PublishDataController.getInstance().loadDraft(
					activity.getApplicationContext());
			// Requires the loaded album to have a subcategory, whose title is written to the log
			// here.
			Logger.log("Publish info PublishGoodsActivity start preview Activity sort:"+album.getSubCategory().getTitle());
			intent.putExtra(
					"INTENT_KEY_COMMODITY_INFO",
					album
				
					);
			activity.startActivityForResult(intent, 99);
		}
	}
}

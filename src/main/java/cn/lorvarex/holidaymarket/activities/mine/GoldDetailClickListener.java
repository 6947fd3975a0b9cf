/*
 * Opens MineGoldListActivity and passes it the VIP screen's earn and spend lists plus two page
 * URLs as intent extras.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class GoldDetailClickListener implements android.view.View.OnClickListener {
	final VipPrefectureActivity activity;

	GoldDetailClickListener(VipPrefectureActivity vipprefecturerefreash) {
		activity = vipprefecturerefreash;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MineGoldListActivity.class);
		// The casts pick the Serializable overload of putExtra, so the runtime list types must be
		// Serializable or a ClassCastException is thrown.
		intent.putExtra("INTENT_KEY_POINT_GET_DETAIL_LIST", (Serializable) activity.howGetItems);
		intent.putExtra("INTENT_KEY_POINT_CONSUME_DETAIL_LIST", (Serializable) activity.payItems);
		// shopUrl is passed under the get-detail page key and ruleUrl under the consume-detail
		// page key.
		intent.putExtra("INTENT_KEY_POINT_GET_DETAIL_PAGE", activity.shopUrl);
		intent.putExtra("INTENT_KEY_POINT_CONSUME_DETAIL_PAGE", activity.ruleUrl);
		activity.startActivity(intent);
	}
}

/*
 * Opens the goods detail screen for the commodity shown in the zoom activity. It passes the
 * commodity id and the target user's relationship as extras, then finishes the zoom screen. If any
 * piece is missing or blank, the click returns silently and nothing opens.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.model.FriendRelation;

class BigImageZoomGoodsClickListener implements View.OnClickListener {

	final BigImageZoomActivity activity;

	BigImageZoomGoodsClickListener(BigImageZoomActivity avatarbigimageactivity) {
		super();
		activity = avatarbigimageactivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, GoodsDetailActivity.class);
		String commodityId = activity.browseInfo.getCommodity().getCommodityId();
		// A blank id such as "  " counts as missing, because trim leaves it empty.
		if (commodityId==null ||commodityId.trim().length()==0) {
			return;
		}
		FriendRelation targetUser = activity.browseInfo.getTargetUser();
		if (targetUser == null) {
			return;
		}
		String relationShip = targetUser.getRelationship();
		// The detail screen starts only when both extras are non-blank. Otherwise the zoom screen
		// stays open.
		if (relationShip ==null || relationShip.trim().length()==0 ) {
			return;
		}
		
		intent.putExtra("INTENT_KEY_COMMODITY_ID", commodityId); 
		intent.putExtra("INTENT_KEY_RELATIONSHIP", relationShip); 
		activity.startActivity(intent);
		// Finishing after startActivity takes the zoom screen off the back stack, so Back from the
		// details skips it.
		activity.finish();
	}

}

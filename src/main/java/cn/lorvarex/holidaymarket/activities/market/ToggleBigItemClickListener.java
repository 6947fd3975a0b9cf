/*
 * Opens a detail screen for a tapped row while the large-image adapter is shown;
 * LBSCommodityViewToggleListener installs this listener. Type "1" opens GoodsDetailActivity and
 * type "2" opens SeekDetailActivity, each with the commodity id and the relationship as extras.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;

/**
 * View toggle from small to big : ItemClick Listener
 * 
 */
class ToggleBigItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The toggle listener is kept only to reach its activity, which serves as the intent's context
	 * and starts the screen.
	 */
	final LBSCommodityViewToggleListener parent;

	ToggleBigItemClickListener(LBSCommodityViewToggleListener path) {
		this.parent = path;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		Intent intent = null;
		// The item comes from whichever adapter the list holds at click time and is cast to
		// UserCommodityInfo.
		String commodityType = ((UserCommodityInfo) adapterView.getAdapter().getItem(position)).getCommodity().getType();
		if (commodityType.equals("1")) {
			// 普通商品
			intent = new Intent(parent.activity, GoodsDetailActivity.class);
		} else if (commodityType.equals("2")) {
			// 求购
			intent = new Intent(parent.activity, SeekDetailActivity.class);
		}
		// 获得选中项
		UserCommodityInfo choicedItem = (UserCommodityInfo) ((Adapter) adapterView.getAdapter()).getItem(position);
		// The extra keys are plain strings and must match those read by the detail screens,
		// exactly as in the other item-click listeners.
		intent.putExtra("INTENT_KEY_COMMODITY_ID", choicedItem.getCommodity().getCommodityId());
		intent.putExtra("INTENT_KEY_RELATIONSHIP", choicedItem.getTargetUser().getRelationship());
		parent.activity.startActivity(intent);
	}

}

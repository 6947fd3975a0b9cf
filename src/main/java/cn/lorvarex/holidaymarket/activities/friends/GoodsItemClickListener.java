/*
 * Opens the goods detail screen for the commodity at the stored position, passing its commodity id
 * and the adapter's relation string.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;

class GoodsItemClickListener implements View.OnClickListener {

	private final int position;
	final GoodsFromFollowAdapter adapter;

	GoodsItemClickListener(GoodsFromFollowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
		// The list is read at click time, not at bind time, so the position must still exist in it
		// then.
		intent.putExtra("INTENT_KEY_COMMODITY_ID",
		    adapter.goods.get(position).getCommodityId());
		intent.putExtra("INTENT_KEY_RELATIONSHIP", adapter.relation);
		adapter.context.startActivity(intent);
	}
}

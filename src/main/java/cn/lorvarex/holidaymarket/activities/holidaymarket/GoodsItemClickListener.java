/*
 * Opens GoodsDetailActivity for a tapped row of the holiday market list. It takes the
 * UserCommodityInfo from the list's adapter at the tapped position and sends that commodity's id
 * with the fixed relationship "3".
 */
package cn.lorvarex.holidaymarket.activities.holidaymarket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;

class GoodsItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HolidayMarketActivity activity;

    GoodsItemClickListener(HolidayMarketActivity holidayMarketActivity) {
        activity = holidayMarketActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position,
                            long id) {
        Intent intent = new Intent(activity,
                GoodsDetailActivity.class);
        // The item is read through activity.listView's adapter, the one set in
        // HolidayMarketActivity, rather than through the listView parameter.
        UserCommodityInfo seekInfo = (UserCommodityInfo) activity.listView.getAdapter()
                .getItem(position);
        if (seekInfo != null) {
            UserCommodityInfo browseInfo = seekInfo;
            final String commodityId = browseInfo.getCommodity()
                    .getCommodityId();
            // A null, empty or whitespace-only id ends the tap without starting anything.
            if (commodityId == null || commodityId.trim().length() == 0) {
                return;
            }
            intent.putExtra("INTENT_KEY_COMMODITY_ID",
                    commodityId);
            intent.putExtra("INTENT_KEY_RELATIONSHIP", "3");

            activity.startActivity(intent);
        }
    }
}

/*
 * Opens the detail screen for a clicked search result, using the SearchResultActivity it was built
 * with as the Context. The clicked UserCommodityInfo is read from the adapter; type "1" leads to
 * GoodsDetailActivity and type "2" to SeekDetailActivity. The intent carries the commodity id and
 * the relationship that UserInfo.getRelationType returns for the target user's id.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.model.UserInfo;

/**
 * 商品列表项点击事件监听器
 */
class SearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    /**
     * Used to build and start the intent and, through its application context, for the
     * relationship lookup.
     */
    final SearchResultActivity activity;//context of outer class

    SearchItemClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type is read from the adapter item, which accounts for the list's header rows in the
        // position.
        String type = ((UserCommodityInfo) parent.getAdapter().getItem(position)).getCommodity().getType();
        Intent intent = null;
        if (type.equals("1")) {
            intent = new Intent(activity, GoodsDetailActivity.class);
        } else if (type.equals("2")) {
            intent = new Intent(activity, SeekDetailActivity.class);
        }

        UserCommodityInfo info = (UserCommodityInfo) parent.getAdapter().getItem(position);
        Commodity commodity = info.getCommodity();
        String relationship = UserInfo.getRelationType(info.getTargetUser().getTargetUserId(), activity.getApplicationContext());
        intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
        // Both branches store the same value, so the extra always equals the looked-up
        // relationship, including "-1".
        if (relationship.equals("-1")) {
            intent.putExtra("INTENT_KEY_RELATIONSHIP", "-1");
        } else {
            intent.putExtra("INTENT_KEY_RELATIONSHIP", relationship);
        }
        activity.startActivity(intent);
    }
}

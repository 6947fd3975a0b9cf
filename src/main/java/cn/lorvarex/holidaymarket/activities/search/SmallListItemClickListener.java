/*
 * Opens the detail screen for an entry clicked in the small-image result list that
 * ViewModeToggleListener sets up. It picks GoodsDetailActivity for commodity type "1" and
 * SeekDetailActivity for type "2". It then starts that screen from the toggle listener's activity,
 * with the commodity id and relationship as extras.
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
 * 小图列表商品列表项点击事件监听器
 */
class SmallListItemClickListener implements AdapterView.OnItemClickListener {
    final ViewModeToggleListener viewModeToggle;//context

    SmallListItemClickListener(ViewModeToggleListener viewModeToggle) {
        this.viewModeToggle = viewModeToggle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type is read from the adapter item, which accounts for the list's header rows in the
        // position.
        String type = ((UserCommodityInfo) parent.getAdapter().getItem(position)).getCommodity().getType();
        Intent intent = null;
        if (type.equals("1")) {
            intent = new Intent(viewModeToggle.activity, GoodsDetailActivity.class);
        } else if (type.equals("2")) {
            intent = new Intent(viewModeToggle.activity, SeekDetailActivity.class);
        }

        // Unlike the big-list listener, this one reads the target user id for the relationship
        // lookup from the commodity itself rather than from info.getTargetUser().
        Commodity commodity = ((UserCommodityInfo) parent.getAdapter().getItem(position)).getCommodity();
        String relationship = UserInfo.getRelationType(commodity.getTargetUserId(), viewModeToggle.activity.getApplicationContext());
        intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
        // Either branch puts the looked-up relationship under INTENT_KEY_RELATIONSHIP unchanged.
        if (relationship.equals("-1")) {
            intent.putExtra("INTENT_KEY_RELATIONSHIP", "-1");
        } else {
            intent.putExtra("INTENT_KEY_RELATIONSHIP", relationship);
        }
        viewModeToggle.activity.startActivity(intent);
    }
}

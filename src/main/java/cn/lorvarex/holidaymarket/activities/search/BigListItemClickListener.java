/*
 * Opens the detail screen for an entry clicked in the big-image result list. The click reads the
 * UserCommodityInfo at that position from the adapter and picks GoodsDetailActivity for commodity
 * type "1" or SeekDetailActivity for type "2". It then starts that screen from the toggle
 * listener's activity, passing the commodity id and the relationship looked up for the target
 * user.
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
 * 大图列表商品列表项点击事件监听器
 */
class BigListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Only its activity field is used, as the Context for the intent and for the relationship
     * lookup.
     */
    final ViewModeToggleListener viewModeToggle;//context

    BigListItemClickListener(ViewModeToggleListener viewModeToggle) {
        this.viewModeToggle = viewModeToggle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type and the commodity both come from the adapter item, which accounts for the
        // list's header rows in the position.
        String type = ((UserCommodityInfo) parent.getAdapter().getItem(position)).getCommodity().getType();
        Intent intent = null;
        if (type.equals("1")) {
            intent = new Intent(viewModeToggle.activity, GoodsDetailActivity.class);
        } else if (type.equals("2")) {
            intent = new Intent(viewModeToggle.activity, SeekDetailActivity.class);
        }

        UserCommodityInfo info = (UserCommodityInfo) parent.getAdapter().getItem(position);
        Commodity commodity = info.getCommodity();
        // The relationship comes from UserInfo.getRelationType, using the target user's id from
        // info.getTargetUser() rather than from the commodity.
        String relationship = UserInfo.getRelationType(info.getTargetUser().getTargetUserId(), viewModeToggle.activity.getApplicationContext());
        intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
        if (relationship.equals("-1")) {
            intent.putExtra("INTENT_KEY_RELATIONSHIP", "-1");
        } else {
            intent.putExtra("INTENT_KEY_RELATIONSHIP", relationship);
        }
        viewModeToggle.activity.startActivity(intent);
    }
}

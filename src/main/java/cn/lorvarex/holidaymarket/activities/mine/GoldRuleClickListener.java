/*
 * Opens GoldRuleActivity and passes the VIP screen's howGetDescription text as the point
 * description extra.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

class GoldRuleClickListener implements android.view.View.OnClickListener {
    final VipPrefectureActivity activity;

    GoldRuleClickListener(VipPrefectureActivity vipprefecturerefreash) {
        activity = vipprefecturerefreash;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GoldRuleActivity.class);
        // PointDescriptionClickListener uses this same key but passes payDescription instead.
        intent.putExtra("INTENT_KEY_POINT_DESCRIPTION", activity.howGetDescription);
        activity.startActivity(intent);
    }
}

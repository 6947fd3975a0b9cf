/*
 * Default row tap handler, installed when the recommendation list first shows in small-image mode.
 * It opens the goods detail screen with the tapped commodity's ID and relationship. The mode
 * switch replaces it after the first toggle.
 */
package cn.lorvarex.holidaymarket.activities.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;

class CommodityItemClickListener implements AdapterView.OnItemClickListener {

        final RecommendCommoditiesActivity activity;

        CommodityItemClickListener(RecommendCommoditiesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            // Reads the item from whichever adapter backs the list at tap time.
            Commodity commodity = (Commodity) parent.getAdapter().getItem(position);
            String relationship = commodity.getRelationship();
            intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
            // Both branches put the same relationship value; equals is called on it, so a null
            // relationship would throw.
            if (relationship.equals("-1")) {
                intent.putExtra("INTENT_KEY_RELATIONSHIP", "-1");
            } else {
                intent.putExtra("INTENT_KEY_RELATIONSHIP", relationship);
            }
            activity.startActivity(intent);
        }

    }

/*
 * Opens the goods detail screen for a tapped row while the list is in big-image mode. It reaches
 * the activity through the mode-switch listener that installed it, passing the commodity ID and
 * relationship.
 */
package cn.lorvarex.holidaymarket.activities.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;

class BigItemClickListener implements AdapterView.OnItemClickListener {

        final ModelSwitchClickListener switchListener;

        BigItemClickListener(ModelSwitchClickListener switchListener) {
            this.switchListener = switchListener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(switchListener.activity, GoodsDetailActivity.class);
            // The item comes from the adapter in place at tap time, so it matches the row the user
            // sees.
            Commodity commodity = (Commodity) parent.getAdapter().getItem(position);
            String relationship = commodity.getRelationship();
            intent.putExtra("INTENT_KEY_COMMODITY_ID", commodity.getCommodityId());
            // Either branch passes the relationship through unchanged, "-1" included; equals is
            // called on it, so it must be non-null.
            if (relationship.equals("-1")) {
                intent.putExtra("INTENT_KEY_RELATIONSHIP", "-1");
            } else {
                intent.putExtra("INTENT_KEY_RELATIONSHIP", relationship);
            }
            switchListener.activity.startActivity(intent);
        }

    }

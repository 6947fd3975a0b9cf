/*
 * Opens SeekDetailActivity for one Commodity when its friend-buy row is tapped. It passes the
 * commodity id and the adapter's relationship string as extras and starts the activity from the
 * adapter's context.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.model.Commodity;

class FriendBuyClickListener implements android.view.View.OnClickListener {

    private final Commodity item;
    final FriendBuyAdapter adapter;

    FriendBuyClickListener(FriendBuyAdapter friendBuyAdapter, Commodity commodity) {
        adapter = friendBuyAdapter;
        item = commodity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context,
                SeekDetailActivity.class);
        intent.putExtra("INTENT_KEY_COMMODITY_ID",
                item.getCommodityId());
        // Either branch puts the same string as the relationship extra; calling equals here
        // requires adapter.relationship to be non-null.
        if (adapter.relationship.equals("-1")) {
            intent.putExtra("INTENT_KEY_RELATIONSHIP", "-1");
        } else {
            intent.putExtra("INTENT_KEY_RELATIONSHIP",
                    adapter.relationship);
        }
        adapter.context.startActivity(intent);
    }
}

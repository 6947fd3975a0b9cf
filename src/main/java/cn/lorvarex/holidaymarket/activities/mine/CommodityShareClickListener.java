/*
 * Handles the share entry of the item menu dialog. It logs the menu choice, closes the dialog, and
 * then passes the commodity at the captured position to ShareHelper together with the stored user
 * id.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Dialog;
import android.view.View;

import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.UserProfile;
import cn.lorvarex.holidaymarket.util.EventTracker;
import cn.lorvarex.holidaymarket.util.ShareHelper;

class CommodityShareClickListener implements View.OnClickListener {
    final MineCommodityAdapter adapter;
    private final Dialog dialog;
    private final int i;

    CommodityShareClickListener(MineCommodityAdapter adapter, Dialog dialog, int i) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.i = i;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCommodityEditMenu(adapter.activity, "分享");
        dialog.dismiss();
        // The commodity is looked up by index when the click happens, so position i must still
        // point at the same row as when the menu was opened.
        final Commodity c = adapter.commodities.get(i);
        ShareHelper.shareListing(adapter.activity, c, UserProfile.loadUserId(adapter.activity), true);
    }
}

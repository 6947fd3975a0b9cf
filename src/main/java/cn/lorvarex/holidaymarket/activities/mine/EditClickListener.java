/*
 * Edit entry of the item menu. It stores the commodity at position i as a draft, opens the
 * matching publish screen, and then closes the menu dialog. Seek lists use PublishDraftManager
 * with PublishBuyActivity; sell and sold lists use PublishDataController with
 * PublishGoodsActivity.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.publish.PublishBuyActivity;
import cn.lorvarex.holidaymarket.activities.publish.PublishGoodsActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.util.EventTracker;

class EditClickListener implements View.OnClickListener {
    final MineCommodityAdapter adapter;
    private final int i;
    private final Dialog dialog;

    EditClickListener(MineCommodityAdapter adapter, int i, Dialog dialog) {
        this.adapter = adapter;
        this.i = i;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackCommodityEditMenu(adapter.activity, "编辑");
        Commodity c = adapter.commodities.get(i);
        Intent intent;
        if (adapter.type == MineCommodityAdapter.MineCommodityType.MineCommodityTypeSeek) {
            // The draft is stored before the screen is launched, and each branch fills the draft
            // holder that belongs to the screen it opens.
            PublishDraftManager.getInstance().setDraft(c, adapter.activity);
            intent = new Intent(adapter.activity, PublishBuyActivity.class);
            adapter.activity.startActivity(intent);

        } else {
            PublishDataController.getInstance().setDraft(c, adapter.activity);
            intent = new Intent(adapter.activity, PublishGoodsActivity.class);
            adapter.activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}

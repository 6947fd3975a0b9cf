/*
 * Edit item of the listing edit menu: it records the menu event, loads the shown commodity as the
 * publish draft and opens the publish screen for a result.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.publish.PublishGoodsActivity;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.util.EventTracker;

class EditGoodsClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    private final Dialog dialog;

    EditGoodsClickListener(GoodsDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {

        EventTracker.trackCommodityEditMenu(activity.getApplicationContext(), "编辑");

        // 设置草稿
        PublishDataController.getInstance().setDraft(activity.commodityInfo,
                activity);

        // The intent carries no extras, so the listing reaches the publish screen only through the
        // draft set above; request code 10 marks this launch in onActivityResult.
        Intent intent = new Intent(activity, PublishGoodsActivity.class);
        activity.startActivityForResult(intent, 10);
        dialog.dismiss();
    }
}

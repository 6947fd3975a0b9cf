/*
 * Sell option of the publish type dialog: it starts the goods publishing screen from the home
 * activity, held by the owning chooser listener, then dismisses the dialog.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.publish.PublishGoodsActivity;

class PublishGoodsClickListener implements View.OnClickListener {

    final PublishChooserClickListener owner;
    private final Dialog dialog;

    PublishGoodsClickListener(PublishChooserClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(owner.activity, PublishGoodsActivity.class);
        owner.activity.startActivity(intent2);
        dialog.dismiss();
    }
}

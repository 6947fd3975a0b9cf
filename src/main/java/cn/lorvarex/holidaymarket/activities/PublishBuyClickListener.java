/*
 * Buy option of the publish type dialog: it starts the buy publishing screen from the home
 * activity, reached through the owning chooser listener, then dismisses the dialog.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.publish.PublishBuyActivity;

class PublishBuyClickListener implements View.OnClickListener {

    final PublishChooserClickListener owner;
    private final Dialog dialog;

    PublishBuyClickListener(PublishChooserClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(owner.activity, PublishBuyActivity.class);
        owner.activity.startActivity(intent1);
        dialog.dismiss();
    }
}

package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.publish.PublishBuyActivity;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.util.EventTracker;

/**
* 编辑监听器
*/
class SeekDetailEditClickListener implements View.OnClickListener {
    /**
     * The owner menu dialog, closed once the publish page has been started.
     */
    private final Dialog dialog;

    final SeekDetailActivity activity;

    SeekDetailEditClickListener(SeekDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The event is tracked before any navigation, so it is recorded even if the next steps
        // throw.
        EventTracker.trackCommodityEditMenu(activity.getApplicationContext(), "编辑");

        // 跳转到发布页面
        PublishDraftManager.getInstance().setDraft(activity.commodity, activity);
        // The draft must be filled before the publish page starts, because that page edits the
        // current commodity through the draft. Request code 10 brings the edited post back.
        Intent intent = new Intent(activity, PublishBuyActivity.class);
        activity.startActivityForResult(intent, 10);
        dialog.dismiss();
    }
}

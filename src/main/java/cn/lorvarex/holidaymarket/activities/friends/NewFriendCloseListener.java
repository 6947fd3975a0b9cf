/*
 * Close handler that returns result code 1 with an empty intent; setResult comes before finish so
 * the calling activity receives it.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

/**
 * 关闭新的朋友页面的按钮点击处理
 */
class NewFriendCloseListener implements View.OnClickListener {
    final NewFriendActivity activity;

    NewFriendCloseListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent invite = new Intent();
        activity.setResult(1, invite);
        activity.finish();
    }
}

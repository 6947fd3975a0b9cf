/*
 * Click handler on the friend settings screen that asks for confirmation before a friend is
 * removed, wiring OK to DeleteFriendConfirmListener and Cancel to CancelDeleteListener.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.app.AlertDialog;
import android.view.View;

import cn.lorvarex.holidaymarket.R;

/**
 * 删除好友按钮点击处理
 */
class DeleteFriendClickListener implements View.OnClickListener {
    final FriendsSettingActivity activity;

    DeleteFriendClickListener(FriendsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.common_delete_friend);
        builder.setNeutralButton(R.string.button_ok, new DeleteFriendConfirmListener(this));
        // show() is chained onto the builder that setNegativeButton returns, so the dialog appears
        // only after both buttons are set.
        builder.setNegativeButton(R.string.cancel, new CancelDeleteListener(this)).show();
    }
}

/*
 * Negative-button handler of the delete-friend confirmation dialog; it only dismisses the dialog,
 * so the friend and the settings screen stay as they were.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.DialogInterface;

/**
 * 取消删除好友操作
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteFriendClickListener parent;

    CancelDeleteListener(DeleteFriendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}

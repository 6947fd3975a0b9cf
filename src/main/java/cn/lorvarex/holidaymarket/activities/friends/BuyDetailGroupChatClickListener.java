/*
 * Opens a chat with the friend shown on the buy-detail screen, but only for a logged-in user;
 * otherwise it shows a please-login toast. The friend's avatar, display name and target user id,
 * plus the activity's relationship text as the system title, are packed into a MessageExtra and
 * passed to GroupChatActivity.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.GroupChatActivity;

class BuyDetailGroupChatClickListener implements View.OnClickListener {

    final BuyDetailActivity activity;

    BuyDetailGroupChatClickListener(BuyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userManager.isLoggedIn()) {
            Intent intent = new Intent(activity, GroupChatActivity.class);

            // The target user id is reused as the extra's category, so userId and category carry
            // the same value.
            String logType = activity.friendInfo.getTargetUserId();

            // GroupChatActivity reads the extras under the key "groupId".
            MessageExtra extra = new MessageExtra();
            extra.setAvatar(activity.friendInfo.getAvatar());
            extra.setNickName(activity.friendInfo.getDisplayName());
            extra.setUserId(activity.friendInfo.getTargetUserId());
            extra.setSysTitle(activity.relationship);
            extra.setCategory(logType);

            intent.putExtra("groupId", extra);

            activity.startActivity(intent);
        } else {
            // Long toast; no activity is started in this branch.
            Toast.makeText(activity, R.string.common_please_login, Toast.LENGTH_LONG).show();
        }
    }

}

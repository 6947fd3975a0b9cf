/*
 * Opens a chat with the profile shown on the follow detail screen, or shows a please-login toast
 * when the user is not logged in. It reads the activity's relationship, followManager and profile
 * fields, packs the target's avatar, display name and id into a MessageExtra, and starts
 * GroupChatActivity with it.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.MessageExtra;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.GroupChatActivity;
import cn.lorvarex.holidaymarket.util.EventTracker;

class FollowDetailChatClickListener implements View.OnClickListener {

    final FollowDetailActivity activity;

    FollowDetailChatClickListener(FollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The event is tracked only when relationship is "0", but the chat opens for any
        // relationship.
        if ("0".equals(activity.relationship)) {
            EventTracker.trackSocialContact(activity.getApplicationContext(), "TA的宝贝私信");
        }

        if (activity.followManager.isLoggedIn()) {
            Intent targetIntent = new Intent(activity,
                    GroupChatActivity.class);
            String categroy = activity.profile.getTargetUserId();
            MessageExtra extra = new MessageExtra();
            extra.setAvatar(activity.profile.getAvatar());
            extra.setNickName(activity.profile.getDisplayName());
            extra.setUserId(activity.profile.getTargetUserId());
            // The relationship string goes in as the system title, and the target user id is used
            // both as user id and as category.
            extra.setSysTitle(activity.relationship);
            extra.setCategory(categroy);
            // The whole extra travels under the key "groupId".
            targetIntent.putExtra("groupId", extra);
            activity.startActivity(targetIntent);
        } else {
            Toast.makeText(activity, R.string.common_please_login, Toast.LENGTH_LONG).show();
        }
    }

}

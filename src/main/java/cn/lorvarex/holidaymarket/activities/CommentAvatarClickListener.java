/*
 * Handles a tap on a comment author's avatar. For a logged-in user, it looks up the relation to
 * the author by user id. Unless that relation is "4", it opens the friend detail page with the
 * relation and the author id. Otherwise it does nothing, and a logged-out user gets a login toast.
 * Every call uses the owning adapter's context.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.friends.FriendsDetailActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Comment;
import cn.lorvarex.holidaymarket.model.UserInfo;

/**
* 头像点击监听器
*/
class CommentAvatarClickListener implements View.OnClickListener {
    private final Comment entry;
    final CommentListAdapter adapter;

    CommentAvatarClickListener(CommentListAdapter adapter, Comment entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (UserInfoStore.getInstance(adapter.context)
                .isLoggedIn()) {
            // 跳转到朋友详细页面
            Intent intent = new Intent(adapter.context, FriendsDetailActivity.class);
            String relation = UserInfo.getRelationType(
                    entry.getUserId(),
                    adapter.context);
            // The relation is compared as a string, so getRelationType must not return null here.
            if (!relation
                    .equals("4")) {
                intent.putExtra(
                        "INTENT_KEY_FRIENDDATUM_RELATION",
                        relation);
                // The same two extra keys are used when the detail page opens for a listing's
                // publisher.
                intent.putExtra(
                        "holidayID",
                        entry.getUserId());
                adapter.context.startActivity(intent);
            }

        } else {
            Toast.makeText(adapter.context,
                    R.string.common_please_login,
                    Toast.LENGTH_SHORT).show();
        }
    }
}

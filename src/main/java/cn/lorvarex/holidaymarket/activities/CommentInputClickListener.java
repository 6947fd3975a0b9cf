/*
 * Opens the comment input on the goods detail screen only for a logged-in user; anyone else gets a
 * short please-login toast instead.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

class CommentInputClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    CommentInputClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 查看是否已经登录
        boolean isLoggedIn = UserInfoStore.getInstance(activity.getApplicationContext())
                .isLoggedIn();
        if (isLoggedIn) {
            // The input bar is made visible before focus is requested and the keyboard shown,
            // because a view that is gone cannot take focus.
            activity.inputLayout.setVisibility(View.VISIBLE);
            activity.inputEdit.requestFocus();
            activity.showKeyboard();
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.common_please_login,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

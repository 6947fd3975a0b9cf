/*
 * Opens the comment input for a logged-in user by showing the input layout, focusing the text
 * field and raising the keyboard; logged-out users get a please-login toast.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

class ShowCommentInputClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    ShowCommentInputClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UserInfoStore.getInstance(activity.getApplicationContext()).isLoggedIn()) {
            activity.commentInputLayout.setVisibility(View.VISIBLE);
            // Focus is requested before the keyboard is shown so typing goes into commentEditText.
            activity.commentEditText.requestFocus();
            activity.showKeyboard();
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.common_please_login, Toast.LENGTH_SHORT).show();
        }
    }
}

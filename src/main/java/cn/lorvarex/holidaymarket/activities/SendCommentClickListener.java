/*
 * Checks the comment text before acting. Blank or whitespace-only input shows an empty-comment
 * toast and stops; otherwise the progress dialog is shown and the text is passed to the activity's
 * showToast.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;

import org.apache.commons.lang.StringUtils;

class SendCommentClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    SendCommentClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String commentText = activity.commentEditText.getText().toString();

        if (StringUtils.isBlank(commentText)) {
            Toast.makeText(activity.getApplicationContext(), R.string.empty_comment_msg, Toast.LENGTH_SHORT).show();
            return;
        } else {

            activity.showProgressDialog();
            activity.showToast(commentText);

        }
    }
}

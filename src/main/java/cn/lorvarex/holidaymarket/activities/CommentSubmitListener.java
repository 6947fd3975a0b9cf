/*
 * Checks the comment typed on the goods detail screen before handing it on.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;

import org.apache.commons.lang.StringUtils;

class CommentSubmitListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    CommentSubmitListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String inputValue = activity.inputEdit.getText().toString();
        // 检查评论内容
        if (StringUtils.isBlank(inputValue)) {
            Toast.makeText(activity.getApplicationContext(), R.string.empty_comment_msg,
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Non-blank text first shows the progress dialog and is then passed to the activity.
            activity.showProgressDialog();
            activity.showToast(inputValue);
        }
    }
}

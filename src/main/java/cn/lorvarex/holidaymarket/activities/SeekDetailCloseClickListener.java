/*
 * Click handler that dismisses the dialog given to its constructor and does nothing else.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.view.View;

/**
* 关闭点击监听器
*/
class SeekDetailCloseClickListener implements View.OnClickListener {
    private final Dialog dialog;

    final SeekDetailActivity activity;

    SeekDetailCloseClickListener(SeekDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

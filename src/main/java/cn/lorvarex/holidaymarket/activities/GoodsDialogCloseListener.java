/*
 * Click handler that only dismisses the dialog it was built with; it does not use the held
 * activity.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.Dialog;
import android.view.View;

class GoodsDialogCloseListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    private final Dialog dialog;

    GoodsDialogCloseListener(GoodsDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

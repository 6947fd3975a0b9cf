/*
 * Negative-button handler for the cancel-collect dialog built by LikedGoodsAdapter; it only closes
 * the dialog and leaves the liked item in place.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LikedGoodsAdapter adapter;

    DismissDialogListener(LikedGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

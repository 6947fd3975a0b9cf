/*
 * Starts the call flow on the goods detail page: it logs a social-contact event and then asks the
 * user to confirm dialing the seller's cell number. The confirm and cancel dialog listeners
 * receive this object and reach the seller data through its activity field.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.EventTracker;

class GoodsDetailCallClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    GoodsDetailCallClickListener(final GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The event is recorded on every click, even when no seller info is loaded and no dialog
        // appears.
        EventTracker.trackSocialContact(this.activity.getApplicationContext(), "商品详细电话");
        // Without seller info nothing is shown, while a seller with a blank number still gets the
        // dialog and the confirm listener then skips the call.
        if (this.activity.sellerInfo != null) {
            String message = "是否拨打" + this.activity.sellerInfo.getCellNo();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("拨号");
            builder.setMessage(message);
            DialogInterface.OnClickListener confirmListener = new CallConfirmClickListener(this);
            builder.setNeutralButton(R.string.button_ok, confirmListener);
            DialogInterface.OnClickListener cancelListener = new CallCancelClickListener(this);
            builder.setNegativeButton(R.string.cancel, cancelListener).show();
        }
    }
}

/*
 * Click handler on the buy-detail screen that asks for confirmation before dialing. It builds an
 * AlertDialog with a dial title and a message that includes activity.phone. The confirm button is
 * wired to CallDialogConfirmListener and the cancel button to CallDialogCancelListener3.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.app.AlertDialog;
import android.view.View;

import cn.lorvarex.holidaymarket.R;

class BuyDetailCallClickListener implements View.OnClickListener {

    final BuyDetailActivity activity;

    BuyDetailCallClickListener(BuyDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String message = "是否拨打" + activity.phone;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("拨号");
        builder.setMessage(message);
        builder.setNeutralButton(R.string.button_ok, new CallDialogConfirmListener(this));
        // show() is chained on the builder returned by setNegativeButton, so both buttons are set
        // before the dialog appears.
        builder.setNegativeButton(R.string.cancel, new CallDialogCancelListener3(this)).show();
    }

}

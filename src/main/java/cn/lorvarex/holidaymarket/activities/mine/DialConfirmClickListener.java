/*
 * Dialog OK listener that calls the customerServicePhone of the activity held by its
 * CallPhoneClickListener.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Calls the customer service number after the user confirms in the About screen's dialog.
 */
class DialConfirmClickListener implements DialogInterface.OnClickListener {
    final CallPhoneClickListener callPhoneClickListener;

    DialConfirmClickListener(CallPhoneClickListener callPhoneClickListener) {
        this.callPhoneClickListener = callPhoneClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The number is read when the button is clicked; ACTION_CALL dials with no further prompt
        // and needs the call permission.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + this.callPhoneClickListener.activity.customerServicePhone));
        this.callPhoneClickListener.activity.startActivity(intent);
    }
}

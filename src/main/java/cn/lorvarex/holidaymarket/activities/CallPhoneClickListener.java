/*
 * Records a contact event, then asks the user to confirm calling the listing's publisher; the
 * dialog's confirm button dials through CallConfirmListener and its cancel button closes the
 * dialog through CancelDialogListener2.
 */
package cn.lorvarex.holidaymarket.activities;

import android.app.AlertDialog;
import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.EventTracker;

class CallPhoneClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    CallPhoneClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackSocialContact(activity.getApplicationContext(), "商品详细电话");
        // Without a loaded publisher no dialog is shown, but the tracking event above has already
        // been sent.
        if (activity.publisher != null) {
            String message = "是否拨打" + activity.publisher.getCellNo();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The neutral button, not the positive one, carries the confirm action.
            builder.setTitle("拨号").setMessage(message).setNeutralButton(R.string.button_ok, new CallConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new CancelDialogListener2(this)).show();
        }
    }
}

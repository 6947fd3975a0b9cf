/*
 * Asks for confirmation before dialing the activity's customerServicePhone. The dialog's neutral
 * OK button goes to DialConfirmClickListener and its cancel button to DismissClickListener2. Both
 * get this listener so they can reach the activity through it.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.AlertDialog;
import android.view.View;

import cn.lorvarex.holidaymarket.R;

class CallPhoneClickListener implements View.OnClickListener {

    final AppAboutActivity activity;

    CallPhoneClickListener(AppAboutActivity appAboutActivity) {
        this.activity = appAboutActivity;
    }

    @Override
    public void onClick(View v) {
        String positiveText = "是否拨打"+this.activity.customerServicePhone;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("拨号");
        builder.setMessage(positiveText);
        builder.setNeutralButton(R.string.button_ok, new DialConfirmClickListener(this));
        builder.setNegativeButton(R.string.cancel, new DismissClickListener2(this)).show();
    }
}

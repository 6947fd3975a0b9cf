/*
 * Handles the confirm button of the dial dialog built by CallPhoneClickListener, reaching the
 * detail activity's publisher through that listener and starting a direct call to the publisher's
 * cell number.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.apache.commons.lang.StringUtils;

class CallConfirmListener implements DialogInterface.OnClickListener {
    final CallPhoneClickListener callPhoneClickListener;

    CallConfirmListener(CallPhoneClickListener callPhoneClickListener) {
        this.callPhoneClickListener = callPhoneClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A blank or null number is skipped, so confirming does nothing rather than calling an
        // empty tel: URI.
        if (!StringUtils.isBlank(this.callPhoneClickListener.activity.publisher.getCellNo())) {
            // ACTION_CALL places the call without opening the dialer and needs the CALL_PHONE
            // permission.
            Intent intent =
                    new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.callPhoneClickListener.activity.publisher.getCellNo()));
            this.callPhoneClickListener.activity.startActivity(intent);
        }
    }
}

/*
 * Handles the neutral button of the call-confirmation dialog by starting a phone call to the
 * seller's cell number, which it reaches through the parent listener's activity.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.apache.commons.lang.StringUtils;

class CallConfirmClickListener implements DialogInterface.OnClickListener {

    final GoodsDetailCallClickListener parent;

    CallConfirmClickListener(final GoodsDetailCallClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A null or blank number starts nothing, so no empty tel: URI is built; ACTION_CALL dials
        // at once rather than opening the dialer.
        if (!StringUtils.isBlank(this.parent.activity.sellerInfo.getCellNo())) {
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                    + this.parent.activity.sellerInfo.getCellNo()));
            this.parent.activity.startActivity(intent);
        }
    }
}

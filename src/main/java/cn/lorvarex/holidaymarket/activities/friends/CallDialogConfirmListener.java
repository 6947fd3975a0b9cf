/*
 * Dialog OK listener that dials a phone number. The number is taken at construction from the
 * activity of one of three call click listeners.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.apache.commons.lang.StringUtils;

/**
 * The OK button of the "是否拨打" dialog of a profile, a user's goods or a user's want-to-buy
 * list: calls the number the dialog showed, if there is one. ACTION_CALL needs the call
 * permission.
 */
class CallDialogConfirmListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final String phone;

    CallDialogConfirmListener(FriendsDetailCallListener parent) {
        this(parent.activity, parent.activity.phone);
    }

    CallDialogConfirmListener(FollowDetailCallClickListener parent) {
        // This parent's number comes from its activity's description field.
        this(parent.activity, parent.activity.description);
    }

    CallDialogConfirmListener(BuyDetailCallClickListener parent) {
        this(parent.activity, parent.activity.phone);
    }

    /**
     * The number is captured here, so a later change to the activity's field does not change what
     * is dialled.
     */
    private CallDialogConfirmListener(Activity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null, empty or whitespace-only number closes the dialog without calling.
        if (StringUtils.isNotBlank(phone)) {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }
}

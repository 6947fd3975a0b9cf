/*
 * Handles the call action on the follow detail screen: it records an analytics event, then shows a
 * dial confirmation dialog whose message ends with the activity's description.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.app.AlertDialog;
import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.EventTracker;

class FollowDetailCallClickListener implements View.OnClickListener {

    final FollowDetailActivity activity;

    FollowDetailCallClickListener(FollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        EventTracker.trackSocialContact(activity.getApplicationContext(), "TA的宝贝电话");

        String message = "是否拨打"+activity.description;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("拨号");
        builder.setMessage(message);
        // OK goes to CallDialogConfirmListener and Cancel to CallDialogCancelListener, which only
        // dismisses; both get this listener as their parent.
        builder.setNeutralButton(R.string.button_ok,
                new CallDialogConfirmListener(this));
        builder.setNegativeButton(R.string.cancel,
                new CallDialogCancelListener(this));
        builder.show();
    }

}

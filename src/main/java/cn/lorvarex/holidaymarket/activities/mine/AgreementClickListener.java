/*
 * Opens AppAgreementActivity when clicked, using the AppAboutActivity it was built with as both
 * the Intent's context and the activity that launches the screen.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.AppAgreementActivity;

class AgreementClickListener implements View.OnClickListener {
    final AppAboutActivity activity;

    AgreementClickListener(AppAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AppAgreementActivity.class);
        activity.startActivity(intent);
    }
}

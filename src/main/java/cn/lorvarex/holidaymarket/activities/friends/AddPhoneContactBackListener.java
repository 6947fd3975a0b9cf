/*
 * Back button handler for AddPhoneContactActivity; a click only calls finish() on the held
 * activity, removing it from the back stack.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;

/**
 * 返回
 */
class AddPhoneContactBackListener implements View.OnClickListener {

    final AddPhoneContactActivity activity;

    AddPhoneContactBackListener(AddPhoneContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}

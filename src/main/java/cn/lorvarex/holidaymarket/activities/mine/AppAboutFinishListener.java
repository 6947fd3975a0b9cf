/*
 * Click handler that closes the AppAboutActivity it was built with by calling finish on it
 * whenever clicked.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class AppAboutFinishListener implements View.OnClickListener {

        final AppAboutActivity activity;

        AppAboutFinishListener(AppAboutActivity activity) {
                this.activity = activity;
        }

        public void onClick(View v) {
                this.activity.finish();
        }
}

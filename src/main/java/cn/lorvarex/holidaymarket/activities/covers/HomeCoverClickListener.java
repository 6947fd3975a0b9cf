/*
 * Forwards background taps on the home cover to advanceCover, dropping any tap that arrives while
 * the animating flag is set.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.view.View;

class HomeCoverClickListener implements View.OnClickListener {
    final HomeCoverActivity activity;
    HomeCoverClickListener(HomeCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.animating) {
            activity.advanceCover();
        }
    }
}

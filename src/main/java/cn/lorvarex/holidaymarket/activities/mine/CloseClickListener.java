/*
 * Finishes the MineGoldListActivity it was given, closing that screen and returning to the one
 * beneath it on the back stack.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MineGoldListActivity activity;

    CloseClickListener(MineGoldListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

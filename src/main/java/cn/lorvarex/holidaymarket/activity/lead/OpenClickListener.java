/*
 * Handles the enter button on the last guide page by recording the guide as seen, then opening the
 * home screen and closing the guide.
 */
package cn.lorvarex.holidaymarket.activity.lead;

import android.view.View;

class OpenClickListener implements View.OnClickListener {

    final GuidePagerAdapter adapter;

    OpenClickListener(GuidePagerAdapter adapter1) {
        adapter = adapter1;
    }

    @Override
    public void onClick(View v) {
        adapter.markFirstRunDone();
        adapter.startHome();
    }
}

/*
 * Opens SortListActivity for a result; the chosen category returns to
 * PublishBuyActivity.onActivityResult under request code 4.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

class PublishBuySortClickListener implements View.OnClickListener {
    final PublishBuyActivity activity;

    PublishBuySortClickListener(PublishBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SortListActivity.class);
        activity.startActivityForResult(intent, 4);
    }
}

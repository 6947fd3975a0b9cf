/*
 * Click handler that closes the report page by finishing its activity.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

/**
* 关闭点击监听器
*/
class CommodityReportCloseListener implements View.OnClickListener {
    final CommodityReportActivity activity;

    CommodityReportCloseListener(CommodityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

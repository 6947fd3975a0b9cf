/*
 * Submits a report: it stores the reason taken from the checked radio button, asks the activity to
 * submit, and then uploads the stored local data.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.widget.RadioButton;

import cn.lorvarex.holidaymarket.controller.LocalDataManager;

/**
* 提交点击监听器
*/
class CommodityReportSubmitListener implements View.OnClickListener {

    final CommodityReportActivity activity;

    CommodityReportSubmitListener(CommodityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 获取选择的理由，并保存
        RadioButton button = (RadioButton) activity.findViewById(activity.reportRadioGroup
                .getCheckedRadioButtonId());
        LocalDataManager localData = LocalDataManager.getInstance(activity
                .getApplicationContext());
        // The reason comes from the checked button's tag, so a button must be checked and every
        // radio button must carry a String tag.
        String reason = (String) button.getTag();
        localData.setReason(reason);

        // The reason is stored before submitReport runs, and uploadData runs only after it
        // returns.
        activity.submitReport();

        // 提交保存的数据
        localData.uploadData();
    }
}

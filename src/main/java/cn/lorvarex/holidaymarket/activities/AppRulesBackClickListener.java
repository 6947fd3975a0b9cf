/*
 * Handles the back control of the rules page: if a web view exists it stops any page still
 * loading, then it closes the activity.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

/**
 * 返回点击处理
 */
class AppRulesBackClickListener implements View.OnClickListener {
    final AppRulesActivity activity;

    AppRulesBackClickListener(AppRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 停止加载
        if (null != activity.webView) {
            activity.webView.stopLoading();
        }

        activity.finish();
    }
}

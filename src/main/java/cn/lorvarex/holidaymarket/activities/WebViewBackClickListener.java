/*
 * Back handler for the web page: if a web view exists it stops any page still loading, then it
 * closes the activity.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

/**
* 返回按钮点击监听器
*/
class WebViewBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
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

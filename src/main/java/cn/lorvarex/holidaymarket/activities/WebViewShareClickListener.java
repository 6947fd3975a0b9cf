/*
 * Click handler that passes the activity's current title, URL, picture and summary, as they stand
 * at the tap, to the share helper.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

import cn.lorvarex.holidaymarket.util.ShareHelper;

/**
* 转发点击监听器
*/
class WebViewShareClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewShareClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.shareWebPage(activity, activity.title, activity.url,
                activity.picture, activity.summary);
    }
}

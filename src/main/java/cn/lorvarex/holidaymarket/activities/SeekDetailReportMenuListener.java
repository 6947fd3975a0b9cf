/*
 * Handles the detail page's action sheet. Share passes the listing and the current user id to the
 * share helper, plus whether the publisher's relationship is "4". Report works only for logged-in
 * users. It fills the shared report store with the commodity, the publisher's target user id and
 * type "1", then opens the report page.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Intent;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.custmizeviews.ActionSheet;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.ChatReportActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.UserProfile;
import cn.lorvarex.holidaymarket.util.ShareHelper;

/**
* 举报菜单
*/
class SeekDetailReportMenuListener implements ActionSheet.ActionListener {
    final SeekDetailActivity activity;

    SeekDetailReportMenuListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the publisher without a null check, so it must be loaded before share is used; equals
     * on the literal tolerates a null relationship.
     */
    @Override
    public void onShare() {
        // 分享
        ShareHelper.shareListing(activity, activity.commodity,
                UserProfile.loadUserId(activity),
                "4".equals(activity.publisher.getRelationship()));
    }

    @Override
    public void onReport() {
        // 举报
        // 如果是没有登录,显示登录提示信息,并且返回
        if (!UserInfoStore.getInstance(activity)
                .isLoggedIn()) {
            // A logged-out user only gets the toast, and the report store is left unchanged.
            Toast.makeText(activity, R.string.common_please_login, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The report page reads these values from the report store, so they must be set
            // before it starts. Report type "1" is used here, while "2" is used for comment
            // reports.
            activity.reportStore.setCommodityId(activity.commodity.getCommodityId());
            activity.reportStore.setTargetUserId(activity.publisher.getTargetUserId());
            activity.reportStore.setType("1");
            Intent rlyIntent = new Intent(
                    activity, ChatReportActivity.class);
            activity.startActivity(rlyIntent);
        }
    }
}

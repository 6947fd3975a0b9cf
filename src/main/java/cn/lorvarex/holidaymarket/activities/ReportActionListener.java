/*
 * Handles the share, report and cancel choices of the goods detail action sheet. Share passes the
 * listing, the stored user ID and whether the seller relationship is "4" to the share helper.
 * Report needs a login and otherwise shows a please-login toast. Cancel does nothing.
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

class ReportActionListener implements ActionSheet.ActionListener {
    final GoodsDetailActivity activity;

    ReportActionListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        ShareHelper.shareListing(activity, activity.commodityInfo,
                UserProfile.loadUserId(activity), "4".equals(activity.sellerInfo.getRelationship()));
    }

    @Override
    public void onReport() {
        // 检查是否已经登录
        if (!UserInfoStore.getInstance(activity).isLoggedIn()) {
            Toast.makeText(activity, R.string.common_please_login, Toast.LENGTH_SHORT).show();
        } else {
            // The report details are stored in the shared report store before
            // ChatReportActivity starts, so that screen can read them. Report type "1" marks a
            // listing report.
            activity.reportStore.setCommodityId(activity.commodityInfo.getCommodityId());
            // The seller's user ID goes in as the report target, unlike the comment report, which
            // targets the comment's author.
            activity.reportStore.setTargetUserId(activity.sellerInfo.getTargetUserId());
            activity.reportStore.setType("1");
            Intent intent = new Intent(activity, ChatReportActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCancel() {

    }
}

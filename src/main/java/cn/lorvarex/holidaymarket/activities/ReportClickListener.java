/*
 * Shares the current listing through ShareHelper, passing the commodity, the stored user id and
 * whether the publisher relationship is "4". Nothing happens until the publisher is loaded.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;

import cn.lorvarex.holidaymarket.model.UserProfile;
import cn.lorvarex.holidaymarket.util.ShareHelper;

class ReportClickListener implements View.OnClickListener {
    final SeekDetailActivity activity;

    ReportClickListener(SeekDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.publisher != null) {
            // Calling "4".equals tolerates a null relationship, which yields false.
            ShareHelper.shareListing(activity, activity.commodity, UserProfile.loadUserId(activity),
                    "4".equals(activity.publisher.getRelationship()));
        }
    }

}

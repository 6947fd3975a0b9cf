/*
 * Applies the choice from the gender dialog. The chosen index becomes the sex code, which is sent
 * to the server, stored in the activity's userInfo and shown in sexView.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.UserInfoEditRequest;
import cn.lorvarex.holidaymarket.util.EventTracker;

class GenderChoiceListener implements android.content.DialogInterface.OnClickListener {
    final GenderClickListener clickListener;
    private final String items[];

    GenderChoiceListener(GenderClickListener clicklistener, String items1[]) {
        clickListener = clicklistener;
        items = items1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        try {
            ResponseListener responselistener = RequestManager.getInstance().createTransport(clickListener.activity.getApplicationContext());
            UserInfoEditRequest userinfoeditrequest = new UserInfoEditRequest(clickListener.activity);
            // The index is the code, so picking the third entry (which = 2) sends "2" and shows
            // items[2].
            userinfoeditrequest.setSex((new StringBuilder(String.valueOf(which))).toString());
            clickListener.activity.userInfo.setSex((new StringBuilder(String.valueOf(which))).toString());
            // A failure in building or sending the request is only printed, and the lines below
            // still update the view, the sex field and the tracking event.
            responselistener.onResponse(userinfoeditrequest);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        clickListener.activity.sexView.setText(items[which]);
        // Keeping the index here makes the next dialog open with this entry already checked.
        clickListener.activity.sex = which;
        dialoginterface.dismiss();
        EventTracker.trackUpdateMineInfo(clickListener.activity.getApplicationContext(), "\u6027\u522B");
    }
}

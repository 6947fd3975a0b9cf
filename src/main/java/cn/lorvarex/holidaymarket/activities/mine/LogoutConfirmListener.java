/*
 * Carries out a confirmed logout. It notifies the server, clears the local session, messaging
 * connection and stored settings, then closes settings with result code 100.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.DialogInterface;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.LogoutRequest;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
    final LogoutClickListener logoutClickListener;

    LogoutConfirmListener(LogoutClickListener logoutclicklistener) {
        logoutClickListener = logoutclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        try {
            // A failed request is only printed, so the local cleanup below runs whether or not the
            // server was told.
            RequestManager.getInstance().createTransport(logoutClickListener.activity.getApplicationContext()).onResponse(new LogoutRequest(logoutClickListener.activity.getApplicationContext()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        logoutClickListener.activity.userManager.logout();
        ImManager.getInstance().closeConnection();
        logoutClickListener.activity.settingManager.clearAll();
        AppPreferences.getInstance(logoutClickListener.activity).clearNewFriendCommodity();
        dialoginterface.dismiss();
        // Result code 100 lets the activity that opened settings tell that a logout happened.
        logoutClickListener.activity.setResult(100);
        logoutClickListener.activity.finish();
    }
}

/*
 * Takes the profile map returned after Weixin authorization and fills in the user edit screen. It
 * saves the map through UserInfoSaver and shows sex, nickname and address from userInfo. It then
 * sends those three values to the server and starts downloading the avatar into the picture
 * directory. Finally it logs every entry in the map.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.UserInfoEditRequest;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.UserInfoSaver;

class WeixinDataListener implements SocializeListeners.UMDataListener {

    @Override
    public void onStart() {
        Logger.log("\u5FAE\u4FE1\u6388\u6743 \u83B7\u53D6\u5E73\u53F0\u6570\u636E\u5F00\u59CB...");
    }

    @Override
    public void onComplete(int status, Map<String, Object> map) {
        // A status other than 200, or a missing map, is logged and ends here, leaving the screen
        // and stored info unchanged.
        if (status != 200 || map == null) {
            Logger.log((new StringBuilder("\u5FAE\u4FE1\u6388\u6743\u53D1\u751F\u9519\u8BEF\uFF1A")).append(status).toString());
            return;
        }
        StringBuilder stringbuilder = new StringBuilder();
        String key;
        // Builds a key=value dump of every entry for the log line at the end; a null value is
        // written as "null".
        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); stringbuilder.append((new StringBuilder(String.valueOf(key))).append("=").append(String.valueOf(map.get(key))).append("\r\n").toString()))
            key = (String) iterator.next();

        // The lines below read their values from activity.userInfo after this save, not from the
        // map.
        UserInfoSaver.saveUserInfo(map, activity.getApplicationContext());
        String sex = activity.userInfo.getSex();
        activity.sexView.setText(activity.userInfo.toSexName(sex));
        String nickname = activity.userInfo.getNickName();
        activity.nameView.setText(nickname);
        String address = activity.userInfo.getAddress();
        activity.locationView.setText(address);
        try {
            ResponseListener responselistener = RequestManager.getInstance().createTransport(activity.getApplicationContext());
            UserInfoEditRequest userinfoeditrequest = new UserInfoEditRequest(activity);
            userinfoeditrequest.setNickName(nickname);
            userinfoeditrequest.setAddress(address);
            userinfoeditrequest.setSex(sex);
            responselistener.onResponse(userinfoeditrequest);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // AvatarDownloadTask is an inner class, so it is created through the activity instance.
        cn.lorvarex.holidaymarket.activities.mine.UserInfoEditActivity.AvatarDownloadTask avatardownloadtask = activity.new AvatarDownloadTask();
        String avatarUrl = activity.userInfo.getAvatarUrl();
        File file = PublishDataController.getInstance().getPicDir(activity.getApplicationContext());
        // The file name is appended onto the directory path after a separator.
        avatardownloadtask.execute(new String[]{
                avatarUrl, (new StringBuilder(String.valueOf(file.getAbsolutePath()))).append(File.separator).append("avatar.jpg").toString()
        });
        // The dump is built before the save but logged only after the download has been started.
        Logger.log((new StringBuilder("\u5FAE\u4FE1\u6388\u6743")).append(stringbuilder.toString()).toString());
    }

    final cn.lorvarex.holidaymarket.activities.mine.UserInfoEditActivity activity;

    WeixinDataListener(UserInfoEditActivity useredit) {
        activity = useredit;
    }
}

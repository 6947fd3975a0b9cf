/*
 * Handles each stage of Weixin authorization for the user edit screen. It logs the start, shows a
 * toast on error or cancel, and on success asks the social service for the WEIXIN platform
 * profile. That profile is handed to the supplied data listener, which fills in the user's fields.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.os.Bundle;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.util.Logger;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Logger.log("\u5FAE\u4FE1\u6388\u6743\u5F00\u59CB");
    }

    @Override
    public void onError(SocializeException socializeexception, SHARE_MEDIA share_media) {
        Logger.log("\u5FAE\u4FE1\u6388\u6743\u9519\u8BEF");
        // Toast duration 0 is Toast.LENGTH_SHORT, and the message comes from the
        // common_wx_auth_error resource.
        Toast.makeText(activity.getApplicationContext(), cn.lorvarex.holidaymarket.R.string.common_wx_auth_error, 0).show();
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        Logger.log("\u5FAE\u4FE1\u6388\u6743\u5B8C\u6210");
        // Profile data comes only after authorization completes, so the data listener runs only
        // from here.
        activity.socialService.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, dataListener);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(activity.getApplicationContext(), "\u6388\u6743\u53D6\u6D88", 0).show();
    }

    /**
     * The edit activity supplies the context for toasts and owns the social service used for the
     * profile request.
     */
    final cn.lorvarex.holidaymarket.activities.mine.UserInfoEditActivity activity;
    private final SocializeListeners.UMDataListener dataListener;

    WeixinAuthListener(UserInfoEditActivity useredit, SocializeListeners.UMDataListener umdatalistener) {
        activity = useredit;
        dataListener = umdatalistener;
    }
}

/*
 * Reports share results from the adapter's UMSocialService as toasts on the adapter's activity,
 * after logging the error code.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.widget.Toast;

import cn.lorvarex.holidaymarket.util.Logger;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final LikedGoodsAdapter adapter;

    ShareResultListener(LikedGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Nothing is shown when a share starts.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int errorNo,
                           SocializeEntity entity) {
        Logger.log("分享: error code : " + errorNo);
        // Only code 200 counts as success; any other code appears in the failure toast, so
        // different failures can be told apart.
        if (errorNo == 200) {
            Toast.makeText(
                    adapter.activity,
                    "分享成功",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(
                    adapter.activity,
                    "分享失败 : error code : "
                            + errorNo, Toast.LENGTH_SHORT)
                    .show();
        }

    }
}

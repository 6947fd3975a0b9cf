/*
 * Fills the adapter's shared UMSocialService with the share text from resources and the launcher
 * icon as the image, then opens the share.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

import cn.lorvarex.holidaymarket.R;

import com.umeng.socialize.media.UMImage;

class ShareClickListener implements View.OnClickListener {
    final LikedGoodsAdapter adapter;

    ShareClickListener(LikedGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 需要分享的文字内容
        adapter.shareService.setShareContent(adapter.activity.getResources().getString(
                R.string.common_weixin_share_content));
        // 需要分享的图片
        UMImage localImage = new UMImage(adapter.activity, R.drawable.ic_launcher);
        adapter.shareService.setShareMedia(localImage);

        // 是否显示分享平台选择面板
        boolean isShowSelecetePlatfrom = false;
        // Content and media are set before openShare so this share carries them; the result
        // reaches the ShareResultListener that LikedGoodsAdapter registered.
        adapter.shareService.openShare(adapter.activity, isShowSelecetePlatfrom);
    }
}

/*
 * Click listener for the bar's picture button. It calls the footer's FileListener when one is set
 * and ignores the tap otherwise, for example after release.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.baseui;

import android.view.View;

/**
 * 输入条的图片按钮，交给 FileListener
 */
class FooterPictureClickListener implements View.OnClickListener {
    final CCPChatFooter footer;

    FooterPictureClickListener(CCPChatFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (footer.fileListener != null) {
            footer.fileListener.onPictureClick();
        }
    }
}

/*
 * Click listener for the send button that only delegates to the footer's sendInput, which forwards
 * the text and clears the field.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.baseui;

import android.view.View;

/**
 * 输入条的发送按钮
 */
class FooterSendClickListener implements View.OnClickListener {
    final CCPChatFooter footer;

    FooterSendClickListener(CCPChatFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        footer.sendInput();
    }
}

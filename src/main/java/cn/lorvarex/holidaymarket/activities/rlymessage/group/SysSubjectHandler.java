/*
 * Handler tied to the looper of the thread that creates it; it holds the official posts screen so
 * messages from ImHelper can reach it.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.os.Handler;

/**
 * The official posts screen's handler on the main thread, given to ImHelper.
 */
class SysSubjectHandler extends Handler {
    final PushSysSubjectChatActivity activity;

    SysSubjectHandler(PushSysSubjectChatActivity activity) {
        this.activity = activity;
    }
}

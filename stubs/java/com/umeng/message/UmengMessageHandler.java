// Stand-in for Umeng push's UmengMessageHandler: receives the messages PushAgent.deliver hands on.
// The base handling does nothing (this stand-in posts no system notification).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public UmengMessageHandler() {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}

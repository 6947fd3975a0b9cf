// Stand-in for Umeng push's UmengMessageHandler: receives the messages PushAgent.deliver hands on.
// The base handling shows the message's title in a status-bar notification, as the push service
// does on a device.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public UmengMessageHandler() {
    }

    /**
     * Only the title is shown, with no tap action; Umeng's handler also shows the text.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setAutoCancel(true)
                .build();
        manager.notify(msg.hashCode(), notification);
    }
}

/*
 * Completion handler for opening the IM client: it records in the manager whether the connection
 * is up, keeps the opened client on success, then reports the outcome to the caller's callback.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

class ClientOpenCallback extends AVIMClientCallback {
    final ImManager manager;
    private final ImManager.ResultCallback callback;

    ClientOpenCallback(final ImManager manager, final ImManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void done(final AVIMClient avimClient, final AVException e) {
        if (e != null) {
            manager.connected = false;
        } else {
            manager.connected = true;
            manager.client = avimClient;
        }

        // The callback may be null because openConversation accepts a nullable one.
        if (null != callback) {
            callback.onResult(e);
        }
    }
}

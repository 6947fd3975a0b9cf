/*
 * Completion handler for closing the IM client: when the close succeeds, it stores the client it
 * was given back into the manager's client field, and errors are ignored.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

class ClientCloseCallback extends AVIMClientCallback {
    final ImManager manager;

    ClientCloseCallback(final ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void done(final AVIMClient avimClient, final AVException e) {
        if (e == null) {
            manager.client = avimClient;
        }
    }
}

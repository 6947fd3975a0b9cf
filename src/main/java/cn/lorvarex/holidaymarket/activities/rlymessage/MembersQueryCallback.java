/*
 * Links opening the client to the conversation lookup: ensureConversation uses it as the open
 * callback, and on success it runs queryConversation with the saved members and the type held in
 * index. Otherwise it passes the error straight to the caller.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import com.avos.avoscloud.AVException;

import java.util.List;

class MembersQueryCallback implements ImManager.ResultCallback {
    final ImManager manager;
    private final ImManager.ResultCallback callback;
    private final List members;
    private final int index;

    MembersQueryCallback(final ImManager manager,
                         final ImManager.ResultCallback callback, final List members,
                         final int index) {
        this.manager = manager;
        this.callback = callback;
        this.members = members;
        this.index = index;
    }

    @Override
    public void onResult(AVException e) {
        if (e != null) {
            callback.onResult(e);
        } else {
            manager.queryConversation(members, index, callback);
        }
    }
}

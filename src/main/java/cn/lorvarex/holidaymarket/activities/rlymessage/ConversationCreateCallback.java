/*
 * Final step of the conversation lookup chain: after the server finishes creating a conversation,
 * the result is stored on the manager, reached through the query callback, and the caller gets the
 * outcome.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

class ConversationCreateCallback extends AVIMConversationCreatedCallback {
    final ConversationQueryCallback manager;
    private final ImManager.ResultCallback callback;

    ConversationCreateCallback(final ConversationQueryCallback manager,
                               final ImManager.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void done(final AVIMConversation avimConversation, final AVException e) {
        // This runs before any error check, so a failed create also overwrites the manager's
        // conversation with whatever value was passed.
        manager.manager.conversation = avimConversation;
        callback.onResult(e);
    }
}

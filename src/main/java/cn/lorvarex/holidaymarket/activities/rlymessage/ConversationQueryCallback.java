/*
 * Handles the search for an existing conversation with the given members and type. A query error
 * goes straight to the caller, and a hit reuses the first result. An empty result creates a new
 * conversation with the same members and the type attribute map, and ConversationCreateCallback
 * finishes the chain.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.List;
import java.util.Map;

class ConversationQueryCallback extends AVIMConversationQueryCallback {
    final ImManager manager;
    private final ImManager.ResultCallback callback;
    private final List members;
    private final Map attrType;

    ConversationQueryCallback(final ImManager manager,
                              final ImManager.ResultCallback callback,
                              final List members, final Map attrType) {
        this.manager = manager;
        this.callback = callback;
        this.members = members;
        this.attrType = attrType;
    }

    @Override
    public void done(final List<AVIMConversation> list, final AVException e) {
        if (e != null) {
            callback.onResult(e);
        } else {
            if (list.size() > 0) {
                // queryConversation orders by updatedAt descending, so index 0 is the most
                // recently updated match.
                manager.conversation = list.get(0);
                callback.onResult(null);
            } else {
                manager.client.createConversation(members, attrType,
                        new ConversationCreateCallback(this, callback));
            }
        }
    }
}

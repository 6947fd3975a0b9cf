// Stand-in for LeanCloud IM v2's AVIMConversation: one client's view of a conversation stored
// in-process (InProcessIm). sendMessage gives the message an id and the sender's client id, keeps
// it in the conversation's history, answers the sender's callback and hands a copy to every other
// member whose client is open, through the default AVIMMessageHandler; all on the main looper.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.io.IOException;

public class AVIMConversation {

    private final AVIMClient client;
    final InProcessIm.Conversation stored;

    AVIMConversation(AVIMClient client, InProcessIm.Conversation stored) {
        this.client = client;
        this.stored = stored;
    }

    public String getConversationId() {
        return stored.id;
    }

    public void sendMessage(AVIMMessage message, final AVIMConversationCallback callback) {
        AVException error = null;
        synchronized (InProcessIm.LOCK) {
            if (!client.isOpen()) {
                error = new AVException("client " + client.id() + " is not open");
            } else if (!stored.members.contains(client.id())) {
                error = new AVException(client.id() + " is not a member of conversation " + stored.id);
            } else {
                try {
                    message.upload();
                } catch (IOException e) {
                    error = new AVException("file upload failed: " + e.getMessage());
                }
            }
            if (error == null) {
                message.sent(InProcessIm.newId(), client.id());
                stored.history.add(message.copyForReceiver());
                stored.updatedAt = InProcessIm.now();
                for (String member : stored.members) {
                    if (!member.equals(client.id())) {
                        deliver(member, message.copyForReceiver());
                    }
                }
            }
        }
        final AVException e = error;
        if (callback != null) {
            InProcessIm.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(e);
                }
            });
        }
    }

    private void deliver(final String member, final AVIMMessage copy) {
        InProcessIm.post(new Runnable() {
            @Override
            public void run() {
                AVIMClient receiver = AVIMClient.openClient(member);
                AVIMMessageHandler handler = AVIMMessageManager.defaultHandler();
                if (receiver != null && handler != null) {
                    handler.onMessage(copy, new AVIMConversation(receiver, stored), receiver);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "AVIMConversation[" + stored.id + ", members=" + stored.members + "]";
    }
}

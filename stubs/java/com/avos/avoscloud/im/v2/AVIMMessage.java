// Stand-in for LeanCloud IM's AVIMMessage: a message; its id and sender are set when
// AVIMConversation.sendMessage sends it.
package com.avos.avoscloud.im.v2;

import java.io.IOException;

public abstract class AVIMMessage {

    private String from;
    private String messageId;

    protected AVIMMessage() {
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    void sent(String messageId, String from) {
        this.messageId = messageId;
        this.from = from;
    }

    /** Called once while sending, before delivery; a message with a file stores it here. */
    protected void upload() throws IOException {
    }

    /** A receiver's own copy of the sent message: content copied by subclasses, plus id and sender. */
    protected abstract AVIMMessage newCopy();

    final AVIMMessage copyForReceiver() {
        AVIMMessage copy = newCopy();
        copy.sent(messageId, from);
        return copy;
    }
}

// Stand-in for LeanCloud IM's AVIMMessageHandler: receives messages sent to an open client (see
// AVIMMessageManager.registerDefaultMessageHandler). The base handling does nothing.
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler {

    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}

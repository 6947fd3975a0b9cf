// Stand-in for LeanCloud IM's AVIMMessageManager: holds the default handler that the in-process IM
// delivers received messages to.
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {

    private static volatile AVIMMessageHandler defaultHandler;

    private AVIMMessageManager() {
    }

    public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        defaultHandler = handler;
    }

    static AVIMMessageHandler defaultHandler() {
        return defaultHandler;
    }
}

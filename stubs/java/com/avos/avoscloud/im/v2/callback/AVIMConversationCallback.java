// Stand-in for LeanCloud IM's AVIMConversationCallback: result of AVIMConversation.sendMessage.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;

public abstract class AVIMConversationCallback {

    public abstract void done(AVException e);
}

// Stand-in for LeanCloud IM's AVIMClientCallback: result of AVIMClient.open/close.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;

public abstract class AVIMClientCallback {

    public abstract void done(AVIMClient client, AVException e);
}

// Stand-in for LeanCloud IM's AVIMClientEventHandler: connection events. The in-process IM never
// loses its connection, so these are never raised.
package com.avos.avoscloud.im.v2;

public abstract class AVIMClientEventHandler {

    public abstract void onConnectionPaused(AVIMClient client);

    public abstract void onConnectionResume(AVIMClient client);
}

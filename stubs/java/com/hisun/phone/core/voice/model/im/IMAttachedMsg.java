// Stand-in for the Cloopen (hisun) VoIP SDK's IMAttachedMsg: an instant message with an attached
// file (plain data; the app only reads its id).
package com.hisun.phone.core.voice.model.im;

public class IMAttachedMsg extends InstanceMsg {

    private static final long serialVersionUID = 1L;

    private final String msgId;

    public IMAttachedMsg(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}

// Stand-in for the Cloopen (hisun) VoIP SDK's IMTextMsg: a text instant message (plain data).
package com.hisun.phone.core.voice.model.im;

public class IMTextMsg extends InstanceMsg {

    private static final long serialVersionUID = 1L;

    private final String msgId;
    private final String dateCreated;
    private final String sender;
    private final String receiver;
    private final String message;
    private final String status;
    private String userData;

    public IMTextMsg(String msgId, String dateCreated, String sender, String receiver,
                     String message, String status) {
        this.msgId = msgId;
        this.dateCreated = dateCreated;
        this.sender = sender;
        this.receiver = receiver;
        this.message = message;
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMessage() {
        return message;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    @Override
    public String toString() {
        return "IMTextMsg[" + msgId + ", " + sender + " -> " + receiver + ", status=" + status + "]";
    }
}

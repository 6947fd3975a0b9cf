// Stand-in for the Cloopen (hisun) VoIP SDK's CloopenReason: the result code and message of an IM
// operation; code 0 means success.
package com.hisun.phone.core.voice.model;

public class CloopenReason extends Response {

    private static final long serialVersionUID = 1L;

    private final int reasonCode;
    private final String message;

    public CloopenReason(int reasonCode, String message) {
        this.reasonCode = reasonCode;
        this.message = message;
    }

    public boolean isError() {
        return reasonCode != 0;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getMessage() {
        return message;
    }
}

// Stand-in for the Cloopen (hisun) VoIP SDK's Response: the serializable base of its result types.
package com.hisun.phone.core.voice.model;

import java.io.Serializable;

public class Response implements Serializable {

    private static final long serialVersionUID = 1L;

    public Response() {
    }
}

// Stand-in for the Cloopen (hisun) VoIP SDK's InstanceMsg: the serializable base of its instant
// messages.
package com.hisun.phone.core.voice.model.im;

import java.io.Serializable;

public class InstanceMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    public InstanceMsg() {
    }
}

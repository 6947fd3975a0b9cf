// Stand-in for the Cloopen (hisun) VoIP SDK's SubAccount: element type of the app's sub-account
// list; the app reads no member of it.
package com.hisun.phone.core.voice.model.setup;

import java.io.Serializable;

public class SubAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    public SubAccount() {
    }
}

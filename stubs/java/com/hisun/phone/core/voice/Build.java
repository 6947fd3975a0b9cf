// Stand-in for the Cloopen (hisun) VoIP SDK's Build: its library version, which the app puts in its
// user agent. This is not the vendor library, so the version names the stand-in.
package com.hisun.phone.core.voice;

public final class Build {

    private Build() {
    }

    public static final class LIBVERSION {

        public static final String FULL_VERSION = "stand-in";

        private LIBVERSION() {
        }
    }
}

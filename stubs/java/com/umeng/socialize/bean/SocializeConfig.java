// Stand-in for Umeng social's SocializeConfig: SSO handlers per request code. On a device with no
// share/sign-in client app there is no SSO handler, so getSsoHandler returns null.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public SocializeConfig() {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}

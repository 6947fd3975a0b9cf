// Stand-in for Umeng social's UMSsoHandler: takes an SSO activity result. This stand-in never hands
// one out (SocializeConfig.getSsoHandler returns null), as on a device with no such client app.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}

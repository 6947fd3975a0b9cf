// Stand-in for Umeng push's IUmengRegisterCallback: told the device token once PushAgent.enable
// has registered.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}

// Stand-in for Umeng social's SocializeEntity: the share target handed to SnsPostListener; the app
// reads nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {

    public SocializeEntity() {
    }
}

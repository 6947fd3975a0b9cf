// Stand-in for Umeng social's SHARE_MEDIA: the share/sign-in platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only WEIXIN exists here; Umeng's enum lists many more platforms.
     */
    WEIXIN
}

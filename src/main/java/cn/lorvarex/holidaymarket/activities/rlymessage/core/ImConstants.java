/*
 * Static holder of the IM account credentials and one message-state code; the fields are plain
 * mutable statics with no synchronisation, read and written directly by other classes.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.core;

/**
 * IM account of the logged-in user and message states. The account fields are set from
 * UserInfoStore (SplashActivity, PushMessageHandler); voipId is also the user's own address that
 * ImHelper compares senders and receivers with.
 */
public class ImConstants {

    /** 已投递，与 GroupChatMessage.STATE_DELIVERED 相同 */
    public static final int STATE_DELIVERED = 3;

    /**
     * Empty until an account is set, so comparisons with it never meet null.
     */
    public static String voipId = "";

    public static String voipPwd;

    public static String subAccountSid;

    public static String subAccountToken;

    /**
     * Never instantiated; only the static members are used.
     */
    private ImConstants() {
    }
}

/*
 * Holder that cannot be instantiated and has an empty static init, so calling it at startup
 * changes nothing.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.utils;

/**
 * Called once by SplashActivity at start. Chats are one-to-one LeanCloud conversations, so there
 * is no group state to set up.
 */
public class GroupUtils {

    /**
     * The private constructor prevents instances.
     */
    private GroupUtils() {
    }

    public static void init() {
    }
}

/*
 * Holds one compile-time switch, DEBUG, which is set to true here.
 */
package cn.lorvarex.holidaymarket;

public final class AppConfig {
    public static final boolean DEBUG = true;
}

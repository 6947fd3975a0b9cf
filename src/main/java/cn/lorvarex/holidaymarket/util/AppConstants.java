/*
 * Holds one process-wide build type flag that starts as RELEASE and is not final.
 */
package cn.lorvarex.holidaymarket.util;

/**
 * The build type chooses the request transport: RELEASE posts to the server, DEBUG uses the
 * local DebugTransport.
 */
public class AppConstants {

    public enum BuildType {
        DEBUG, RELEASE
    }

    public static BuildType BUILD_TYPE = BuildType.RELEASE;
}

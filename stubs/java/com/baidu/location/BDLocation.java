// Stand-in for the Baidu location SDK's BDLocation: one fix, as converted by LocationClient from
// the Android location the host (LocationManager) reports. Carries only what the app reads.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** getLatitude(). */
    public double d() {
        return latitude;
    }

    /** getLongitude(). */
    public double e() {
        return longitude;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + ", " + longitude + "]";
    }
}

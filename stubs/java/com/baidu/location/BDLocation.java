// Stand-in for the Baidu location SDK's BDLocation: one fix, as converted by LocationClient from
// the Android location the host (LocationManager) reports, with the place the host's Geocoder
// gives for it (null parts where it gives none). Carries only what the app reads.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;

    BDLocation(double latitude, double longitude, String province, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    /** getLatitude(). */
    public double d() {
        return latitude;
    }

    /** getLongitude(). */
    public double e() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + ", " + longitude + ", " + province + " " + city + " " + district + "]";
    }
}

// Stand-in for the Baidu location SDK's LocationClientOption: the settings LocationClient reads
// (mode, coordinate type, scan span, address flag).
package com.baidu.location;

public class LocationClientOption {

    /** Location mode; Hight_Accuracy (Baidu's spelling) uses both GPS and network providers. */
    public enum LocationMode {
        /**
         * The SDK's LocationMode also has Battery_Saving and Device_Sensors; only this one mode
         * exists here.
         */
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    /** Milliseconds between fixes; below 1000 means one fix per start. */
    int scanSpan;
    boolean needAddress;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /**
     * setCoorType(String). Recorded only: fixes keep the host's coordinates, no datum conversion
     * is done.
     */
    public void a(String coorType) {
        this.coorType = coorType;
    }

    /** setScanSpan(int ms). */
    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** setIsNeedAddress(boolean). Recorded only: this stand-in has no address lookup. */
    public void a(boolean needAddress) {
        this.needAddress = needAddress;
    }

    LocationClientOption copy() {
        LocationClientOption c = new LocationClientOption();
        c.locationMode = locationMode;
        c.coorType = coorType;
        c.scanSpan = scanSpan;
        c.needAddress = needAddress;
        return c;
    }
}

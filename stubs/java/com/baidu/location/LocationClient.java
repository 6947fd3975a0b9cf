// Stand-in for the Baidu location SDK's LocationClient. A device: it hands on to Android's
// LocationManager (the host, whose location a run sets), converts each android.location.Location
// into a BDLocation, with the place that the host's android.location.Geocoder gives for it, and
// delivers it on the main looper to the registered BDLocationListeners. It never makes up
// coordinates or places: with no fix from the host, nothing is delivered and f() is null; with no
// answer from the geocoder, the fix has no place.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private volatile BDLocation lastLocation;

    private final LocationListener hostListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
            if (option.scanSpan < 1000) {
                // A scan span under 1000 ms asks for a single fix per start.
                locationManager.removeUpdates(this);
            }
        }
    };

    public LocationClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(context, Locale.CHINA);
    }

    public synchronized void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option.copy();
        if (started) {
            locationManager.removeUpdates(hostListener);
            requestUpdates();
        }
    }

    /** registerLocationListener(BDLocationListener). */
    public void b(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * getLastKnownLocation(): the last fix this client delivered, else the host's most recent
     * last-known location, else null.
     */
    public BDLocation f() {
        BDLocation last = lastLocation;
        if (last != null) {
            return last;
        }
        Location host = hostLastKnown();
        return host == null ? null : convert(host);
    }

    /** start(): asks the host for updates; the host's last-known fix, if any, comes first. */
    public synchronized void h() {
        if (started) {
            return;
        }
        started = true;
        final Location known = hostLastKnown();
        if (known != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver(known);
                    }
                }
            });
        }
        requestUpdates();
    }

    /** stop(). */
    public synchronized void i() {
        if (!started) {
            return;
        }
        started = false;
        locationManager.removeUpdates(hostListener);
    }

    private void requestUpdates() {
        long minTime = Math.max(option.scanSpan, 0);
        for (String provider : providers()) {
            try {
                locationManager.requestLocationUpdates(provider, minTime, 0f, hostListener,
                        Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider on this device: no fixes from it.
            }
        }
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<String>();
        List<String> all = locationManager.getAllProviders();
        // Hight_Accuracy (the only mode) uses both satellite and network positioning.
        if (all.contains(LocationManager.GPS_PROVIDER)) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        return wanted;
    }

    private Location hostLastKnown() {
        Location best = null;
        for (String provider : providers()) {
            try {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: nothing known from it.
            }
        }
        return best;
    }

    private void deliver(Location location) {
        if (location == null) {
            return;
        }
        BDLocation bd = convert(location);
        lastLocation = bd;
        for (BDLocationListener listener : listeners) {
            listener.a(bd);
        }
    }

    private BDLocation convert(Location location) {
        Address place = null;
        try {
            List<Address> places = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            place = places == null || places.isEmpty() ? null : places.get(0);
        } catch (IOException | IllegalArgumentException e) {
            // No geocoder on this device, or no answer: the fix has no place.
        }
        // Coordinates pass through as Android reports them (WGS-84), whereas the Baidu SDK returns
        // them in the coordinate system chosen in its option, GCJ-02 by default.
        return place == null ? new BDLocation(location.getLatitude(), location.getLongitude(), null, null, null)
                : new BDLocation(location.getLatitude(), location.getLongitude(), place.getAdminArea(),
                        place.getLocality(), place.getSubLocality());
    }
}

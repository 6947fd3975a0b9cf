/*
 * Receives platform location callbacks for LocationHelper. Status changes are only logged, and
 * provider on/off events also show a toast using the helper's context. A new fix is stored in the
 * helper's location field, after which the listener unregisters itself through the helper's
 * location manager.
 */
package cn.lorvarex.holidaymarket.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.util.Logger;

class LocationUpdateListener implements LocationListener {

	/**
	 * Package access lets this listener read and write the helper's context, location,
	 * locationManager and locationListener fields directly.
	 */
	final LocationHelper owner;
	
	LocationUpdateListener(LocationHelper owner){
		this.owner = owner;
	}
	/** 位置状态变化时触发。 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
        String providerStatus = "未知状态！"; 
        // A status value other than these three constants keeps the 未知状态 label.
        switch(status){ 
            case LocationProvider.OUT_OF_SERVICE: 
                providerStatus = "OUT_OF_SERVICE"; 
                break; 
            case LocationProvider.TEMPORARILY_UNAVAILABLE: 
                providerStatus = "TEMPORARILY_UNAVAILABLE"; 
                break; 
            case LocationProvider.AVAILABLE: 
                providerStatus = "AVAILABLE"; 
                break; 
        } 
        Logger.log(provider+"的状态变更为："+providerStatus); 
		
	}

	/** 提供方启用后触发。 */
	@Override
	public void onProviderEnabled(String provider) {
		Toast.makeText(owner.context, provider+"已经开启！", Toast.LENGTH_SHORT).show();
		Logger.log(provider+"已经开启！"); 
	}

	/** 提供方关闭后触发。 */
	@Override
	public void onProviderDisabled(String provider) {
		Toast.makeText(owner.context, provider+"已经关闭！", Toast.LENGTH_SHORT).show();
		Logger.log(provider+"已经关闭！"); 
	}

	/** 当设备位置变更时触发。 */
	@Override
	public void onLocationChanged(Location location) {
		Logger.log("onLocationChanged");
		this.owner.location = location;
		this.owner.logLocation(location);
		// Removing updates here means each registration delivers a single fix; another fix needs a
		// new startLocating call.
		owner.locationManager.removeUpdates(owner.locationListener); 
	}

}

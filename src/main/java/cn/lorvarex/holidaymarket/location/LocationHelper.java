/*
 * Keeps one shared helper that tracks the device position, turns coordinates into a place name,
 * reads province, city and district rows from a bundled SQLite file, and prepares Baidu location
 * client options. getInstance builds the helper once, and its constructor initialises the asset
 * database manager so the three lookup methods can open the file. startLocating stores the last
 * known fix in the location field and registers LocationUpdateListener. That listener writes later
 * fixes into the same field and calls logLocation, and getLocation reads the field back. The
 * database lookups and configureClient do not depend on locating.
 */
package cn.lorvarex.holidaymarket.location;

import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.model.LabelEntry;
import cn.lorvarex.holidaymarket.storage.AssetDatabaseManager;
import cn.lorvarex.holidaymarket.util.Logger;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * LocationHelper封装Android SDK中的地理定位功能，并提供反向解析获取地名的便利方法。
 * 获取百度定位客户端，并配置客户端参数。
 */
public class LocationHelper {

	/**
	 * Created lazily by getInstance and never reassigned, so the context from the first call is
	 * the one kept for the geocoder and the listener's toasts.
	 */
	private static LocationHelper instance = null;

	/** Offline database for province/city/district data. */
	private AssetDatabaseManager database;
	/** Column names in the LOCATIONS table. */
	private static final String PROVINCE_KEY = "province";
	private static final String CITY_KEY = "city";
	private static final String DISTRICT_KEY = "district";
	/**
	 * location_id is read as an int and father_id as a string; getCities and getDistricts bind
	 * their string argument against father_id.
	 */
	private static final String LOCATION_ID_KEY = "location_id";
	private static final String FATHER_ID_KEY = "father_id";

	/** 坐标系选择:国测局加密经纬度坐标 */
	private  static final String COORD_SYSTEM = "gcj02";
	/** 定位模式选择：高精度模式 */
	private static final LocationClientOption.LocationMode LOCATION_MODE = LocationClientOption.LocationMode.Hight_Accuracy;
	
	/** Android context. */
	Context context = null;
	/** 地理位置. */
	Location location = null;
	/** Android manager for location. */
	LocationManager locationManager = null;
	/** 地理位置更新侦听器. */
	LocationListener locationListener = new LocationUpdateListener(this);
	
	/** Constructor, initializes the offline database. */
	private LocationHelper(Context context){
		this.context = context;
		// init has to run before getInstance so the manager has a context for opening the bundled
		// file; the helper keeps the returned manager for all later queries.
		AssetDatabaseManager.init(context);
		database = AssetDatabaseManager.getInstance();
	}
	
	/*** Obtain the instance of LocationHelper. */
	public static LocationHelper getInstance(Context context){
		// Not synchronized; once the helper exists, later calls return it and ignore the context
		// they pass.
		if(instance == null)
			instance = new LocationHelper(context);
		return instance;
	}

	/*** Get the last known location. */
	public Location getLocation(){
		// Null until startLocating finds a last known fix or the listener receives an update.
		return location;
	}
	
	public void startLocating(Context context){
		if(this.context == null){
			this.context = context;
		}
		if(locationManager == null){
			// The system service is fetched on the first call and reused by later calls to
			// startLocating.
			locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE); 
		}
		// Print available providers.
		for (String lp : locationManager.getAllProviders()) {
			Logger.log("可用位置服务："+ lp);
		}
		// The best provider is queried, but the network provider is always used.
        Criteria criteria = new Criteria(); 
        criteria.setCostAllowed(false);  //设置不允许产生费用
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);  //设置得到的定位信息的精确度为粗糙
        locationManager.getBestProvider(criteria, true);
        String provider = LocationManager.NETWORK_PROVIDER;
        Logger.log("最佳位置服务提供方式："+provider);
        
        if(provider != null){
        	//设置地理定位每1000毫秒或100米接收一次信息。
        	if(!locationManager.isProviderEnabled(provider)){
				// With the network provider off, only a toast appears: no fix is read and no
				// listener is registered, so location keeps its previous value.
				Toast.makeText(context, "请打开定位功能！", Toast.LENGTH_SHORT).show();
			}else{
				// Gives an immediate fix, possibly null, before any update arrives; logLocation
				// skips null.
				location = locationManager.getLastKnownLocation(provider);
				this.logLocation(location);
				// The listener unregisters itself on its first onLocationChanged, so each call to
				// startLocating yields at most one fresh fix after the last known one.
				locationManager.requestLocationUpdates(
						provider, 1000, 100, locationListener);
			}
		}else{
			Toast.makeText(context, "1.请检查网络连接 \n2.请打开我的位置", Toast.LENGTH_SHORT).show();	
		}
	}
	
	/** Use the Android geocoder to reverse to place name. */
	public String reverseGeocode(double lat, double lng) {
		// Uses the context stored on the helper, not one passed in, with the device's default
		// locale.
		Geocoder gc = new Geocoder(context, Locale.getDefault());
		List<Address> locationList = null;
		try {
			// Asks for at most one match; an IOException leaves the list null, so the method
			// returns the 未知位置 fallback.
			locationList = gc.getFromLocation(lat, lng, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String address = "未知位置";
		if (locationList != null && locationList.size() > 0) {
			Address addr = locationList.get(0);
			// Example: an address with no lines has max index -1, so the first part is empty and
			// the result starts with ", " followed by locality and country name.
			address = String.format("%s, %s, %s",
					addr.getMaxAddressLineIndex() >= 0 ? addr.getAddressLine(0) : "",
					addr.getLocality(), addr.getCountryName());
			Logger.log(address);
		}
		return address;
	}
	
	/**
	 * @return 省份列表
	 * 
	 */
	public List<LabelEntry> getProvinces(){
		// Provinces are the rows whose father_id is '1'; DISTINCT drops repeated rows that share
		// name, id and parent.
		Cursor cursor = this.database.openDatabase("chinaDivision.sqlite").rawQuery("SELECT DISTINCT "+PROVINCE_KEY+","+LOCATION_ID_KEY+","+FATHER_ID_KEY+" FROM LOCATIONS WHERE "+FATHER_ID_KEY+" = '1'", new String[] {  });
		List<LabelEntry> data = new ArrayList<LabelEntry>();
		while(cursor.moveToNext()){
			int locationID = cursor.getInt(cursor.getColumnIndex(LOCATION_ID_KEY));
			String province = cursor.getString(cursor.getColumnIndex(PROVINCE_KEY));
			String fatherID = cursor.getString(cursor.getColumnIndex(FATHER_ID_KEY));
			Logger.log("fatherID:"+fatherID+", province:"+ province + ", locationID:"+locationID);
			// Arguments are name, parent id, then the row's own id.
			LabelEntry labelEntry = new LabelEntry(province,fatherID,locationID);
			data.add(labelEntry);
			}	
		cursor.close();
		return data;	
	}
	
	/**
	 * Returns rows whose father_id equals the given value, labelled from the city column; the
	 * value is bound as a query argument, and a value with no match gives an empty list.
	 */
	public List<LabelEntry> getCities(String fatherID){
		Cursor cursor = this.database.openDatabase("chinaDivision.sqlite").rawQuery("SELECT DISTINCT "+CITY_KEY+","+LOCATION_ID_KEY+","+FATHER_ID_KEY+" FROM LOCATIONS WHERE "+FATHER_ID_KEY+" = ?", new String[] { fatherID });
		List<LabelEntry> data = new ArrayList<LabelEntry>();
		while(cursor.moveToNext()){
			int locationID = cursor.getInt(cursor.getColumnIndex(LOCATION_ID_KEY));
			String city = cursor.getString(cursor.getColumnIndex(CITY_KEY));
			String id = cursor.getString(cursor.getColumnIndex(FATHER_ID_KEY));
			Logger.log("fatherID:"+id+", city:"+ city + ", locationID:"+locationID);
			LabelEntry labelEntry = new LabelEntry(city,id,locationID);
			data.add(labelEntry);
			}	
		cursor.close();
		return data;	
	}
	
	/**
	 * Works like getCities, but labels each row from the district column.
	 */
	public List<LabelEntry> getDistricts(String fatherID){
		Cursor cursor = this.database.openDatabase("chinaDivision.sqlite").rawQuery("SELECT DISTINCT "+DISTRICT_KEY+","+LOCATION_ID_KEY+","+FATHER_ID_KEY+" FROM LOCATIONS WHERE "+FATHER_ID_KEY+" = ?", new String[] { fatherID});
		List<LabelEntry> data = new ArrayList<LabelEntry>();
		while(cursor.moveToNext()){
			int locationID = cursor.getInt(cursor.getColumnIndex(LOCATION_ID_KEY));
			String district = cursor.getString(cursor.getColumnIndex(DISTRICT_KEY));
			String id = cursor.getString(cursor.getColumnIndex(FATHER_ID_KEY));
			Logger.log("fatherID:"+id+", district:"+ district + ", locationID:"+locationID);
			LabelEntry labelEntry = new LabelEntry(district,id,locationID);
			data.add(labelEntry);
			}	
		cursor.close();
		return data;	
	}
	/**
	 * Package access lets LocationUpdateListener log each new fix through the helper; a null
	 * location logs nothing.
	 */
	void logLocation(Location location) {
		if (location != null) {
			Logger.log("地理位置信息：" + location);
			Logger.log(
					"地理位置信息 定位方式： " + " 维度：" + location.getLatitude() + " 经度："
							+ location.getLongitude());
		}
	}
	
	/**
	 * Static, so no helper instance is needed: builds a new option set with high-accuracy mode
	 * plus the coordinate system string, 2000 and true passed through the a overloads, then
	 * installs it on the given client.
	 */
	public static void configureClient(LocationClient locationClient) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LOCATION_MODE);
		option.a(COORD_SYSTEM);
		option.a(2000);
		option.a(true);
		locationClient.setLocOption(option);
	}

}

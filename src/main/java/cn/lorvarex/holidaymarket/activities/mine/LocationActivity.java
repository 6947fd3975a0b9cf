/*
 * Lets the user pick an address in three taps on one ListView: provinces from LocationHelper, then
 * that province's cities, then that city's districts, with selectStep counting the taps. The third
 * tap joins the names, sends them in a UserInfoEditRequest, stores them in UserInfoStore and
 * returns them as INTENT_KEY_LOCATION with result code 1. The application's LocationClient is
 * configured in onCreate and called again in onStart and onStop, and the current-location TextView
 * is handed to the application through setLocationView.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.TinkerApplication;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.location.LocationHelper;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.LabelEntry;
import cn.lorvarex.holidaymarket.response.UserInfoEditRequest;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

/*****************************************************************
 * 此app采用百度定位，在这里此界面可以修改用户的居住位置信息，由省市区一步一步的选择.
 * 当用户选完这个地址信息，地址信息会发给服务器
 *****************************************************************/
public class LocationActivity extends BaseActivity {
	private LocationClient locationClient = null;
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    /**返回经纬度的类型**/
	private String coordType = "gcj02";
	TextView currentCityView;
	ListView cityListView;
	LocationListAdapter cityAdapter;
	List<LabelEntry> cities;
	List<LabelEntry> districts;
	/**从省到市到区实现了三步，这是选择的第几步**/
	int selectStep = 0;
	UserInfoStore dataManager;
	
	private Button backButton;
	/**
	 * The parts are joined with no separator added at the join; city and district each carry their
	 * own leading space. For example, 广东省, 广州市 and 天河区 become "广东省 广州市 天河区".
	 */
	String province = "";
	String city = "";
	private String district = "";
	
	public LocationActivity(){
		super(false, R.id.ll_location_bg, "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_location);
		// The client comes from the application object rather than being created here.
		// startLocation must run after this line because it calls setLocOption on it.
		locationClient = ((TinkerApplication)getApplication()).locationClient;
		dataManager = UserInfoStore.getInstance(this);
		startLocation();
		applyBackgroundViewStyle();
	}
	
	@Override
	public void onStart() {
		locationClient.h();
		super.onStart();
	}
	
	@Override
	public void onStop() {
		locationClient.i();
		super.onStop();
	}
	

	public void sendBackgroundStatus() {
		
	}

	private void applyBackgroundViewStyle() {
		 backButton = (Button) findViewById(R.id.btn_location_back);
	     backButton.setOnClickListener(new BackClickListener(this));
	     
	     LinearLayout currentCityLayout = (LinearLayout)findViewById(R.id.ll_location_current_bg);
	     currentCityView = (TextView)findViewById(R.id.tv_location_current);
	     ((TinkerApplication)getApplication()).setLocationView(currentCityView);
	     currentCityLayout.setOnClickListener(new ConfirmLocationClickListener(this));
	     cityListView = (ListView)findViewById(R.id.lv_location_city);
	     // The list starts with provinces. onCitySelected reuses the same ListView for each step
	     // by swapping in a new adapter.
	     this.cities = LocationHelper.getInstance(this.getApplicationContext()).getProvinces();
	     this.cityAdapter = new LocationListAdapter(this,this.getLayoutInflater(),this.cities);
	     this.cityListView.setAdapter(this.cityAdapter);
	     cityListView.setOnItemClickListener(new LocationItemClickListener(this));
	}

	/***********************************************************
	 * 点击省、市、区列表项时调用，依次完成三步选择，
	 * 第三步选完后保存地址并提交给服务器
	 ***********************************************************/
	void onCitySelected(LabelEntry label){
		LocationHelper helper = LocationHelper.getInstance(getApplicationContext());
		List<LabelEntry> items = null;
		// Steps 0 and 1 break out of the switch to show the next level. Step 2 returns early, so
		// no adapter is set after finish.
		switch(this.selectStep){
		case 0:
			this.province = label.getName();
			// The entry's count is passed as a string key for the next level; for example, a count
			// of 44 becomes "44".
			items = helper.getCities(label.getCount()+"");
			districts = items;
			selectStep++;
			break;
		case 1:
			this.city =" "+label.getName();
			items = helper.getDistricts(label.getCount()+"");
			selectStep++;
			break;
		case 2:
			this.district = " "+label.getName();
			Intent intent = new Intent();
			// The address extra is always present, even if the request below throws, because
			// setResult and finish come after the catch.
			intent.putExtra("INTENT_KEY_LOCATION", this.province+this.city+this.district);
			try {
	        	ResponseListener responseListener = RequestManager.getInstance().createTransport(getApplicationContext());
	        	UserInfoEditRequest userInfoEditRequest = new UserInfoEditRequest(this);
	        	userInfoEditRequest.setAddress(this.province+this.city+this.district);
	            responseListener.onResponse(userInfoEditRequest);
	            // The local store is updated only if creating the transport and sending did not
	            // throw.
	            dataManager.setAddress(this.province+this.city+this.district);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			// The caller receives result code 1 together with the address extra.
			setResult(1, intent);
			finish();
			return;
		}
		// This is reached only from steps 0 and 1, where items holds the next level's entries.
		cityAdapter = new LocationListAdapter(this,this.getLayoutInflater(),items);
	    cityListView.setAdapter(cityAdapter);
	}
	
	
	/**设置定位参数**/
	private void startLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		option.a(coordType);
		option.a(1000);
		option.a(true);
		locationClient.setLocOption(option);
	}

}

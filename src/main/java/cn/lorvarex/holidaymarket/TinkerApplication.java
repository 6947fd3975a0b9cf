/*
 * Sets up process-wide services when the app starts and serves the push handler afterwards.
 * onCreate configures the image loader and a location client whose listener writes a formatted
 * location into a view, once one is set. It also sets up the installation id, view and share
 * helpers, the push message handler and the IM manager. initDataService and handleUserNotLogin are
 * called from PushMessageHandler after each push.
 */
package cn.lorvarex.holidaymarket;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.SysMessage;
import cn.lorvarex.holidaymarket.response.MessageGetRequest;
import cn.lorvarex.holidaymarket.util.InstallationId;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.ShareHelper;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.message.PushAgent;

public class TinkerApplication extends Application {

	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;

	private String coorType = "gcj02";

	/**
	 * This view stays null until setLocationView is called, and location updates are discarded
	 * until then.
	 */
	private TextView locationView;

	public void setLocationView(TextView locationView) {
		this.locationView = locationView;
	}

	/**
	 * Created in onCreate and read directly by SplashActivity, which starts and stops it.
	 */
	public LocationClient locationClient;

	public LocationListener2 locationListener;

	public class LocationListener2 implements BDLocationListener {
		@Override
		public void a(BDLocation location) {
			if (location == null || locationView == null) {
				return;
			} else {
				String cn = TextFormatter.formatLocation(location);
				// The formatted text is written directly into whichever view was set last.
				locationView.setText(cn);
			}
		}
	}

	@Override
	public void onCreate() {
		Logger.debug("app oncreate");
		super.onCreate();
		initImageLoader(this.getApplicationContext());
		locationClient = new LocationClient(getApplicationContext());
		// Location options: mode, coordinate type and the numeric and boolean settings
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		option.a(coorType);
		option.a(1000);
		option.a(true);
		locationClient.setLocOption(option);
		locationListener = new LocationListener2();
		locationClient.b(locationListener);
		InstallationId.setContext(this.getApplicationContext());
		ViewUtils.init(this);
		ShareHelper.initShare(this);
		// The handler is installed during application start, so pushes delivered after this point
		// are handled by PushMessageHandler.
		setPushMessageHandler();
		ImManager.getInstance().init(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	private void setPushMessageHandler() {
		PushAgent mPush = PushAgent.getInstance(this);
		mPush.setMessageHandler(new PushMessageHandler(this));
	}

	final void initDataService() {
		try {
			// The request is marked finished and passed straight to the transport listener's
			// onResponse. Any exception is printed and swallowed, so a failure here does not stop
			// push handling.
			ResponseListener reqFb = RequestManager.getInstance().createTransport(this.getApplicationContext());
			MessageGetRequest req = new MessageGetRequest(this.getApplicationContext());
			req.markFinished();
			reqFb.onResponse(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void handleUserNotLogin(Context context, SysMessage message) {
		Logger.debug("push doOnUserNotLogin");
		// Only system_subject pushes open a screen, and all other types are ignored.
		if ("system_subject".equals(message.getType())) {
			// Posting to the main looper makes the activity start run on the main thread, whatever
			// thread delivered the push.
			Handler mHandler = new Handler(getMainLooper());
			mHandler.post(new PushNotLoginRunnable(this, context, message));
		}
	}

	public static void initImageLoader(Context context) {
		// Global image loader configuration, tasks processed in LIFO order
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(52428800).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

}

/*
 * Drives the launch screen, which decides when and where to move on. In onCreate, a missing
 * network leads to loading the IM credentials and starting a two-second timer. With a network, the
 * push client is registered first if no client id is stored, and its callback resumes startup
 * through initAppData. A logged-out user gets the timer, while a logged-in user goes to
 * loadUserData. IM command 2 starts a data sync whose callback also opens the next screen. The
 * timer and sync paths share one flag, so only the first to arrive starts an activity.
 */
package cn.lorvarex.holidaymarket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.ImConstants;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.event.ChatCommand;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.utils.GroupUtils;
import cn.lorvarex.holidaymarket.activities.rlymessage.ui.CCPBaseActivity;
import cn.lorvarex.holidaymarket.activity.lead.GuideActivity;
import cn.lorvarex.holidaymarket.sync.DataSyncManager;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.util.Logger;

import com.baidu.location.LocationClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

public class SplashActivity extends CCPBaseActivity {

	private LocationClient locationClient;

	public SplashActivity() {
		// Instance field initializers, including splashCallback and handler, run after this super
		// call and before initActivity.
		super(false, R.id.rl_splash_bg, "");
		initActivity();
	}

	@Override
	protected int getContentLayoutId() {
		// Returns 0 because onCreate sets the layout itself with setContentView.
		return 0;
	}

	private AppPreferences userManager;

	/**
	 * True only when the network was available at creation. It decides whether push registration
	 * is tried at all.
	 */
	private boolean pushEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		GroupUtils.init();
		// 不以自动方式采集页面
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this.getApplicationContext());
		initPushAndLogin();
        // This must be set before onResume uses it, and Android always completes onCreate before
        // onResume.
        locationClient = ((TinkerApplication)this.getApplication()).locationClient;
	}

	private void initPushAndLogin() {
		Logger.debug("initView");
		userManager = AppPreferences.getInstance(getApplicationContext());
		pushEnabled = RequestManager.isNetworkAvailable(getApplicationContext());
		if (pushEnabled) {
			PushAgent mPush = PushAgent.getInstance(this.getApplicationContext());
			String pushClientId = AppPreferences.getInstance(getApplicationContext()).getClientId();
			Logger.debug("splash pushClientId:" + pushClientId);
			// A null or whitespace-only client id means push is not registered yet. Startup then
			// waits for PushRegisterCallback rather than calling initAppData now.
			if (pushClientId == null || pushClientId.trim().length() == 0) {
				Logger.debug("splash pushClientId is null:" + pushClientId);
				mPush.enable(new PushRegisterCallback(this));
				Logger.debug("splash mPushAgent.enable:" + mPush);
			} else {
				Logger.debug("splash pushClientId is not null:" + pushClientId);
				initAppData();
			}
		} else {
			// Offline path: push and user data are skipped, but the stored credentials are still
			// copied into the IM statics before the timed start.
			ImConstants.voipId = UserInfoStore.getInstance(getApplicationContext()).getSipCode();
			ImConstants.voipPwd = UserInfoStore.getInstance(getApplicationContext()).getSipPwd();
			ImConstants.subAccountSid = UserInfoStore.getInstance(getApplicationContext()).getAccountsSid();
			ImConstants.subAccountToken = UserInfoStore.getInstance(getApplicationContext()).getAuthToken();
			Logger.debug("login voip_id:" + ImConstants.voipId + " sub_account:" + ImConstants.subAccountSid);
			scheduleStart();
		}
	}

	private void scheduleStart() {
		// what = 1 is the only code SplashHandler acts on, and the 2000 ms delay is the minimum
		// splash time on these paths.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 2000);
	}

	/**
	 * Guards against a double launch when the timer and the sync callback both reach
	 * startNextActivity.
	 */
	private boolean mHasStartedNextActivity = false;

	final void initAppData() {
		Logger.debug("splash initAppData");
		if (UserInfoStore.getInstance(getApplicationContext()).isLoggedIn()) {
			Logger.debug("splash initAppData loginned");
			// No timer is scheduled on this branch.
			loadUserData();
		} else {
			Logger.debug("splash initAppData not loginned");
			scheduleStart();
		}
	}

	final void startNextActivity() {
		Logger.debug("splash startNextActivity mHasStartedNextActivity:" + mHasStartedNextActivity);
		if (!mHasStartedNextActivity) {
			mHasStartedNextActivity = true;
			// 引导页单次显示
			if (userManager.isFirstRun()) {
				Logger.debug("Splash startNextActivity isFirstRunApp");
				Intent intent = new Intent(this, GuideActivity.class);
				startActivity(intent);
			} else {
				Logger.debug("Splash startNextActivity not isFirstRunApp");
				startActivity(new Intent(SplashActivity.this, HomeActivity.class));
			}
			// finish removes the splash, so Back from the next screen does not return to it.
			finish();
		}
	}

	@Override
	protected void onVoipEvent(ChatCommand event) {
		// Only command 2 has an effect, and every other command is ignored.
		switch (event.getCommand()) {
			case 2:
				DataSyncManager.getInstance(getApplicationContext()).startSync(splashCallback);
				break;
		}
	}

	private DataSyncManager.SyncCallback splashCallback = new AsyncSplashCallback(this);

	/**
	 * The no-argument Handler binds to the looper of the constructing thread, which for an Android
	 * activity is the main thread.
	 */
	private Handler handler = new SplashHandler(this);

	@Override
	protected void onStart() {
		// The isRegistered check prevents a second registration, which EventBus rejects with an
		// exception. onStop mirrors this check before unregistering.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		super.onStart();
	}

	@Override
	protected void onResume() {
		// The location client is started here and stopped in onPause, so location updates run only
		// while the splash is in front, and the next screen's start comes after this stop.
		locationClient.h();
		super.onResume();
	}

	@Override
	protected void onPause() {
		locationClient.i();
		super.onPause();
	}

	@Override
	protected void onStop() {
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		super.onStop();
	}
}

/*
 * Shows the radar screen. On creation it inflates the layout, takes the shared location client
 * from the application object and starts a constant-speed rotation on the sweep line. The location
 * client is tied to the lifecycle, with h called on every start and i on every stop.
 */
package cn.lorvarex.holidaymarket.activities.addfriend;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.TinkerApplication;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

import com.baidu.location.LocationClient;

public class RadarActivity extends BaseActivity {

	private LocationClient locationClient;
	/**
	 * Ids of ten user icon views, in a fixed order that is not purely numeric: index 4 holds user6
	 * and index 6 holds user4.
	 */
	private int[] radarUserIds = new int[] { R.id.iv_radar_user0, R.id.iv_radar_user1, R.id.iv_radar_user2,
			R.id.iv_radar_user3, R.id.iv_radar_user6, R.id.iv_radar_user5, R.id.iv_radar_user4, R.id.iv_radar_user7,
			R.id.iv_radar_user8, R.id.iv_radar_user9 };

	public RadarActivity() {
		super(true, R.id.rl_radar_bg, "");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radar);

		locationClient = ((TinkerApplication) getApplication()).locationClient;

		View line = findViewById(R.id.v_radar_line);
		Animation animation = AnimationUtils.loadAnimation(this, R.animator.radar_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		// A LinearInterpolator replaces any easing from the animation resource, so the sweep turns
		// at a steady speed.
		animation.setInterpolator(lin);
		line.startAnimation(animation);

	}

	@Override
	protected void onStart() {
		// locationClient is assigned in onCreate, which always runs before onStart, so it is set
		// by the time this runs.
		locationClient.h();
		super.onStart();
	}

	@Override
	protected void onStop() {
		locationClient.i();
		super.onStop();
	}
}

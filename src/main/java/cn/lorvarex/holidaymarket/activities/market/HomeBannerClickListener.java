/*
 * Handles taps on the four home banners and picks the screen to open by the banner's index. Index
 * 0 opens the location-based commodity screen. Indices 1 to 3 open NewCommodityActivity with a
 * different type extra. Any other index does nothing.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.view.View;

import com.baidu.location.BDLocation;

class HomeBannerClickListener implements View.OnClickListener {
	final HomeBannerPagerAdapter owner;
	private final int position; 

	HomeBannerClickListener(HomeBannerPagerAdapter bannerPagerAdapter, int i) {
		super();
		owner = bannerPagerAdapter;
		position = i;
		
	}

	@Override
	public void onClick(View view) {
		// The index comes from HomeBannerPagerAdapter's banner list, so reordering the banners
		// changes which screen each one opens.
		switch (position) {
		case 0://附近淘货
			Intent intent = new Intent(owner.context,LBSCommodityActivity.class); 
			// Reads the client's last location. Without a location the screen opens without
			// coordinates, and sends no request.
			BDLocation bdLocation = owner.locationClient.f();
			// owner.locationClient is set through setLocationClient, which must run before the
			// first banner is tapped.
			if (bdLocation != null) {
				// Both values travel as text extras built by string concatenation and are added
				// only when a location object was returned.
				String latitude = bdLocation.d() + "";
				String longitude = bdLocation.e() + "";  
				intent.putExtra("INTENT_KEY_LATITUDE", latitude); 
				intent.putExtra("INTENT_KEY_LONGITUDE", longitude); 
			}
			owner.context.startActivity(intent);
			break;
		case 1://今日推荐
			Intent recommendIntent = new Intent(owner.context,NewCommodityActivity.class); 
			// All three listing banners open the same activity. Only the INTENT_KEY_COMMODITY_TYPE
			// value differs.
			recommendIntent.putExtra("INTENT_KEY_COMMODITY_TYPE", "COMMODITY_RECOMMEND"); 
			owner.context.startActivity(recommendIntent);
			break;
		case 2://新品上市
			Intent newIntent = new Intent(owner.context,NewCommodityActivity.class); 
			newIntent.putExtra("INTENT_KEY_COMMODITY_TYPE", "COMMODITY_NEW"); 
			owner.context.startActivity(newIntent);
			break;
		case 3://自营商品
			Intent openIntent = new Intent(owner.context,NewCommodityActivity.class); 
			openIntent.putExtra("INTENT_KEY_COMMODITY_TYPE", "COMMODITY_OFFICIAL"); 
			owner.context.startActivity(openIntent);
			break;
		} 
	}

}

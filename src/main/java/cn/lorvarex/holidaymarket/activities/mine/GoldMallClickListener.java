/*
 * Opens the in-app web view on the fixed mall page. The title, back behaviour, sharing and page
 * type are set through intent extras.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.WebViewActivity;

class GoldMallClickListener implements android.view.View.OnClickListener {
	final VipPrefectureActivity activity;

	GoldMallClickListener(VipPrefectureActivity vipprefecturerefreash) {
		activity = vipprefecturerefreash;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("INTENT_KEY_WEBVIEW_URL", "http://app.shop.example/htmlapp/mall/");
		intent.putExtra("INTENT_KEY_WEBVIEW_TITLE", "\u5546\u57CE");
		// The cross-back flag is on, sharing is off, and "GoldMallPage" is the type tag
		// WebViewActivity receives.
		intent.putExtra("INTENT_KEY_WEBVIEW_CROSS_BACK", true);
		intent.putExtra("INTENT_KEY_WEBVIEW_SHARABLE", false);
		intent.putExtra("INTENT_KEY_WEBVIEW_TYPE", "GoldMallPage");
		activity.startActivity(intent);
	}
}

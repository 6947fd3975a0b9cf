/*
 * Clears the app cache from the settings screen, confirms with a short toast, and sets the cache
 * size label to zero.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class ClearCacheClickListener implements android.view.View.OnClickListener {
	final AppSetActivity activity;
	private final TextView cacheSizeView;

	ClearCacheClickListener(AppSetActivity appset, TextView textview) {
		activity = appset;
		cacheSizeView = textview;
	}

	@Override
	public void onClick(View view) {
		AppSetActivity.clearCache(activity);
		Toast.makeText(activity, "清除缓存成功", 0).show();
		// The label is set to "0" directly, without measuring the cache again after clearing.
		cacheSizeView.setText("0");
	}
}

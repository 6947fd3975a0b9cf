/*
 * Add-button handler for one lookup row: it opens ValidateInfoActivity with the user's id, then
 * finishes the lookup activity so going back does not return to the results.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.model.UserInfo;

/**
 * 添加朋友的处理及点击事件验证
 */
class ValidateClickListener implements View.OnClickListener {
	final FriendsLookupAdapter adapter;
	private final UserInfo friend;

	ValidateClickListener(FriendsLookupAdapter adapter, UserInfo friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ValidateInfoActivity.class);
		intent.putExtra("morketID_phonenumber", friend.getUserId());
		adapter.activity.startActivity(intent);
		adapter.activity.finish();
	}
}

/*
 * List adapter for user lookup results: each row shows a user's avatar and nickname plus either an
 * add button or an already-added label. Whether a user is already a friend is checked per row
 * against FriendManager's selected friends, and the add button opens the validation screen through
 * ValidateClickListener.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.FriendManager;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class FriendsLookupAdapter extends BaseAdapter {
	/**
	 * Package-visible so ValidateClickListener can start activities from it and finish it.
	 */
	Activity activity;

	private class ViewHolder {
		ImageView avatar;
		TextView name;
		Button addButton;	
		TextView haveAddedLabel;
	}

	private List<UserInfo> items;

	private LayoutInflater inflater;
	private FriendManager friendStore;

	public FriendsLookupAdapter(Activity context, List<UserInfo> items) {
		this.activity = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;

		// A null result list becomes an empty one, so getCount returns zero.
		if (this.items == null) {
			this.items = new ArrayList<UserInfo>();
		}
		friendStore = FriendManager.getInstance(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_lookup_from_addfriends, null);

			LinearLayout bg = (LinearLayout) convertView.findViewById(R.id.ll_listitem_lfa_bg);
			ViewUtils.applyBackground(bg);

			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_listitem_lfa_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_listitem_lfa_name);
			holder.addButton = (Button) convertView.findViewById(R.id.btn_listitem_lfa_add);
			holder.haveAddedLabel = (TextView) convertView.findViewById(R.id.tv_listitem_lfa_haveadd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserInfo user = items.get(position);
		// A null user leaves the recycled row showing whatever it held last.
		if (user == null || holder == null) {
			return convertView;
		}

		DisplayImageOptions options = ImageLoader.getDefaultOptions();
		ImageLoader.displayImage(user.getAvatar(), holder.avatar, options);
		holder.name.setText(user.getNickName());
		
		// The friend list is fetched again for each bound row and scanned by user id; visibility
		// is first reset to the not-added state because a recycled row may still show the label.
		// For example, with friend ids 7 and 9 and this row's id 9, the button is hidden and the
		// label shown.
		List<UserInfo> myFriends = friendStore.getSelectedFriends();
		holder.addButton.setVisibility(View.VISIBLE);
		holder.haveAddedLabel.setVisibility(View.GONE);
		for (int j = 0; j < myFriends.size(); j++) {
			if (myFriends.get(j).getUserId().equals(user.getUserId())) {
				holder.addButton.setVisibility(View.GONE);
				holder.haveAddedLabel.setVisibility(View.VISIBLE);
			}
		}
		
		// A new listener binds this row's user, replacing the one from the row's previous use.
		holder.addButton.setOnClickListener(new ValidateClickListener(this, user));
		
		return convertView;
	}

}

/*
 * Feeds a grid with one avatar image per UserInfo in the given list, using the list position as
 * the item id. Each cell is inflated once and then recycled, with a ViewHolder stored as the view
 * tag, so on reuse getView only rebinds the image. The constructor keeps the list by reference, so
 * changes made to it appear once the adapter is notified.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class FriendAvatarAdapter extends BaseAdapter {

	private final Context context;
	private List<UserInfo> items;

	private LayoutInflater inflater;

	public FriendAvatarAdapter(Context context, List<UserInfo> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		UserInfo entry = items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, layout params from the item XML root are not applied; the
			// background styling is applied only here because recycled views keep it.
			convertView = inflater.inflate(R.layout.griditem_friend_avatar, null);
			LinearLayout bgLayout = (LinearLayout) convertView.findViewById(R.id.ll_gfa_bg);
			ViewUtils.applyBackground(bgLayout);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_gfa_avatar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image is bound on every call, including recycled cells, so each reused cell is
		// pointed at this position's avatar.
		DisplayImageOptions options = ImageLoader.getAvatarOptions();
		ImageLoader.displayImage(entry.getAvatar(), holder.avatarView, options);

		return convertView;
	}

	/**
	 * Caches the avatar ImageView so that recycled cells skip findViewById.
	 */
	private class ViewHolder {
		ImageView avatarView;
	}
}

/*
 * List adapter for followed users, one row each with avatar, relationship icon, nickname and
 * signature. Rows are inflated once and then reused through a view holder stored in the row's tag,
 * so getView only rebinds data on recycled rows. Avatars load through the shared image loader with
 * avatar display options and fall back to a bundled male avatar when the URL is blank.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.User;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FollowListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<User> follows;
	/**
	 * Avatar display options passed to every ImageLoader.displayImage call in this adapter.
	 */
	private DisplayImageOptions imageLoader = ImageLoader
	    .getAvatarOptions();

	public FollowListAdapter(Context c, List<User> infos) {
		this.context = c;
		this.inflater = LayoutInflater.from(c);
		this.follows = infos;
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if (this.follows == null) {
			this.follows = new ArrayList<User>();
		}
	}

	@Override public int getCount() {
		return follows.size();
	}

	@Override public Object getItem(int position) {
		return this.follows.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		FollowViewHolder holder = null;
		// convertView is null only for a fresh row; recycled rows carry the holder set below.
		if (convertView == null) {
			holder = new FollowViewHolder();
			convertView = inflater.inflate(R.layout.listitem_followlist, null);
			ViewUtils.applyBackground((RelativeLayout) convertView.findViewById(R.id.rl_listitem_followlist_bg));

			holder.avatar = (ImageView) convertView
			    .findViewById(R.id.iv_listitem_followlist_avatar);

			holder.relation = (ImageView) convertView
			    .findViewById(R.id.iv_listitem_followlist_relation);

			holder.nameView = (TextView) convertView
			    .findViewById(R.id.tv_listitem_followlist_name);

			holder.signView = (TextView) convertView
			    .findViewById(R.id.tv_listitem_followlist_sign);

			convertView.setTag(holder);
		} else {
			holder = (FollowViewHolder) convertView.getTag();
		}

		User user = follows.get(position);

		// Blank covers null, empty and whitespace-only URLs. Recycled rows need the placeholder
		// set explicitly so a previous row's avatar does not linger.
		if (StringUtils.isBlank(follows.get(position)
		    .getAvatar())) {
			holder.avatar.setImageResource(R.drawable.avatar_male);
		} else {
			ImageLoader.displayImage(follows.get(position)
			    .getAvatar(), holder.avatar, imageLoader);
		}

		// The relationship is concatenated into a string before the icon is chosen, so 2 becomes
		// "2".
		UserInfo.setRelationIcon(holder.relation,
		    user.getRelationship() + "");
		holder.nameView.setText(follows.get(position).getNickName());
		holder.signView.setText(user.getSignature());
		return convertView;
	}

	/**
	 * Holds the row's views, looked up once per inflation and reached later through the row tag.
	 */
	private class FollowViewHolder {
		ImageView avatar;
		TextView nameView;
		TextView signView;
		ImageView relation;
	}
}

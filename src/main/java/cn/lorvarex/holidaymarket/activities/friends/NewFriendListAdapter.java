/*
 * List adapter for the new-friend screen. Each row shows a PhoneContact's avatar and name, plus
 * either an add button or a status text, chosen by the contact's FriendStatus. Rows reuse their
 * views through a ViewHolder kept in the row tag. Every bind wires a fresh
 * NewFriendItemClickListener, so the add button opens validation for that row's contact.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.PhoneContact;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class NewFriendListAdapter extends BaseAdapter {

	/**
	 * Package-visible because NewFriendItemClickListener reads it and casts it to
	 * NewFriendActivity to launch validation.
	 */
	Context context;

    public NewFriendListAdapter(Context context, List<PhoneContact> newFriends) {
        inflater = LayoutInflater.from(context);
        this.friends = newFriends;
        this.context = context;

        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (friends == null) {
            friends = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_newfriend_item, null);
            // Background styling runs only when the row is first inflated, not when it is reused.
            RelativeLayout root = ((RelativeLayout) convertView.findViewById(R.id.rl_listitem_newfriend_item_bg));
            ViewUtils.applyBackground(root);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_listitem_nf_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_listitem_nf_name);
            holder.addButton = (Button) convertView.findViewById(R.id.btn_listitem_nf_addfriend);
            holder.addedText = (TextView) convertView.findViewById(R.id.tv_listitem_nf_addend);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PhoneContact contact = friends.get(position);
        // The placeholder is set first so that a reused row drops the previous contact's picture
        // before the new one is requested.
        holder.avatar.setImageResource(R.drawable.avatar_male);
        ImageLoader.displayImage(contact.getAvatar(), holder.avatar, imageOptions);

        holder.nameView.setText(contact.getName());

        // Wired for every status; when the button is hidden, the listener is still attached but
        // cannot be tapped.
        holder.addButton.setOnClickListener(new NewFriendItemClickListener(this, contact));

        // Status decides which view shows: AlreadyFriend and FriendRequested hide the button and
        // show a status text, while FegisterFriend shows the button. Any other status, or null,
        // leaves both views as the reused row last had them.
        if (contact.getStatus() == PhoneContact.FriendStatus.AlreadyFriend) {
            holder.addButton.setVisibility(View.GONE);
            holder.addedText.setVisibility(View.VISIBLE);
            holder.addedText.setText("已添加");
        } else if (contact.getStatus() == PhoneContact.FriendStatus.FriendRequested) {
            holder.addButton.setVisibility(View.GONE);
            holder.addedText.setVisibility(View.VISIBLE);
            holder.addedText.setText("验证中");
        } else if (contact.getStatus() == PhoneContact.FriendStatus.FegisterFriend) {
            holder.addedText.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private LayoutInflater inflater;
    private List<PhoneContact> friends;
	/**
	 * Default image options are fetched once per adapter and shared by all rows.
	 */
	private DisplayImageOptions imageOptions = ImageLoader.getDefaultOptions();

	/**
	 * Child views of one row, looked up once at inflation.
	 */
	private class ViewHolder {
		ImageView avatar;
		TextView nameView;
		Button addButton;
		TextView addedText;
	}

}

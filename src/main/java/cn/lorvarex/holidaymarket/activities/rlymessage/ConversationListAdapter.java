package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;
import cn.lorvarex.holidaymarket.activities.custmizeviews.RoundedImageView;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupInfo;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.baseui.CCPTextView;
import cn.lorvarex.holidaymarket.model.CommodityComment;
import cn.lorvarex.holidaymarket.model.FriendRequest;
import cn.lorvarex.holidaymarket.model.OfficialSubject;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Renders conversation rows; fields of GroupInfo are read for uses other than their names suggest,
 * as seen in getView.
 */
public class ConversationListAdapter extends ArrayAdapter<GroupInfo> {
	Context context;
	LayoutInflater inflater;

	public ConversationListAdapter(Context context, List<GroupInfo> conversations, LayoutInflater inflater) {
		super(context, 0, conversations);
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view without a holder tag is inflated again rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.im_chat_list_item, null);
			holder = new ViewHolder();
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.conversation_item_ll);
			ViewUtils.applyBackground(holder.itemLayout);
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
			holder.subAvatar = (RoundedImageView) convertView.findViewById(R.id.sub_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.timeText = (TextView) convertView.findViewById(R.id.update_time);
			holder.lastMsgText = (CCPTextView) convertView.findViewById(R.id.im_last_msg);
			holder.unreadCountText = (TextView) convertView.findViewById(R.id.im_unread_count);
			holder.unreadLayout = (LinearLayout) convertView.findViewById(R.id.unread_count_ly);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GroupInfo conversation = getItem(position);
		if (conversation != null) {
			MessageExtra extra = ImMessageUtil.getAccount(conversation.getName());

			// Role 2 uses the app icon; role 1 picks an avatar from the parsed extra; other roles
			// leave whatever avatar the recycled view held.
			if (conversation.getRole() == 2) {
				// 系统通知，左侧图标使用app的图标
				holder.avatar.setImageResource(R.drawable.ic_launcher);
			} else if (conversation.getRole() == 1) {
				// Names starting with "g" always get the female placeholder, whatever the extra
				// holds.
				if (conversation.getName().startsWith("g")) {
					holder.avatar.setImageResource(R.drawable.avatar_female);
				} else if (extra != null) {
					if (extra.isSystemMessage() || extra.isSystemSubject()) {
						holder.avatar.setImageResource(R.drawable.avatar_sys);
					} else if (extra.isSystemComment()) {
						// Comment rows switch to a rounded-square, borderless avatar and show the
						// sub-avatar; these settings are not reset for other rows that reuse this
						// view.
						holder.avatar.setCornerRadius(20.0F);
						holder.avatar.setOval(false);
						holder.avatar.setBorderColor(0);
						holder.subAvatar.setVisibility(View.VISIBLE);
						// Type "1" loads the avatar even when it is blank; other comment types
						// fall back to a default image.
						if (extra.isTypeOne()) {
							ImageLoader.displayImage(extra.getAvatar(),
									holder.avatar,
									ImageLoader.getAvatarOptions());
						} else {
							if (!StringUtils.isBlank(extra.getAvatar())) {
								ImageLoader.displayImage(
										extra.getAvatar(),
										holder.avatar,
										ImageLoader.getAvatarOptions());
							} else {
								holder.avatar.setImageResource(R.drawable.search_seek_default);
							}
						}
					} else {
						ImageLoader.displayImage(extra.getAvatar(), holder.avatar,
								ImageLoader.getDefaultOptions());
					}
				} else {
					holder.avatar.setImageResource(R.drawable.avatar_male);
				}
			}

			if (extra != null && StringUtils.isNotBlank(extra.getNickName())) {
				holder.nameText.setText(extra.getNickName());
			} else {
				// With no nickname, the name column shows getAvatar() of the GroupInfo.
				holder.nameText.setText(conversation.getAvatar());
			}

			// getPhone() is used as the conversation timestamp.
			String formatTime = TimeUtils.formatRelativeTime(conversation.getPhone());
			holder.timeText.setText(formatTime);

			// getRemark() holds the unread count; empty or "0" hides the badge.
			if (TextUtils.isEmpty(conversation.getRemark())
					|| "0".equals(conversation.getRemark())) {
				holder.unreadLayout.setVisibility(View.GONE);
				holder.lastMsgText.setTextColor(this.context.getResources().getColor(
						R.color.text_color_7D8B9C));
			} else {
				// A non-numeric remark throws here. Counts above 99 show as "99+", e.g. 150 shows
				// "99+".
				if (Integer.parseInt(conversation.getRemark()) > 99) {
					holder.unreadCountText.setText("99+");
				} else {
					holder.unreadCountText.setText(conversation.getRemark());
				}
				holder.unreadLayout.setVisibility(View.VISIBLE);
				holder.lastMsgText.setTextColor(this.context.getResources().getColor(
						R.color.text_color_FE7455));
			}

			// getNickname() holds the raw last-message payload, parsed according to the category.
			if (extra != null && extra.isSystemMessage()) {
				String temp = conversation.getNickname();
				FriendRequest request = new FriendRequest(temp);
				if ("0".equals(request.getFriendMsgType())) {
					String info = TextFormatter.formatText(request.getNickName());
					holder.lastMsgText.setEmojiText(info);
				} else if (request.isDeal()) {
					holder.lastMsgText.setEmojiText(request.getContent());
				} else {
					holder.lastMsgText.setEmojiText(TextFormatter.formatText(request.getNickName()));
				}
			} else if (extra != null && extra.isSystemSubject()) {
				String temp = conversation.getNickname();
				OfficialSubject subject = new OfficialSubject(temp);
				holder.lastMsgText.setEmojiText(subject.getTitle());
			} else if (extra != null && extra.isSystemComment()) {
				String temp = conversation.getNickname();
				CommodityComment comment = new CommodityComment(temp);
				// For comment rows, the commenter's nickname replaces the name set above.
				holder.nameText.setText(comment.getCommentUserNickname());
				holder.lastMsgText.setEmojiText(comment.getCommentContent());
				ImageLoader.displayImage(comment.getCommentUserAvatar(), holder.subAvatar,
						ImageLoader.getDefaultOptions());
			} else {
				holder.lastMsgText.setEmojiText(conversation.getNickname());
			}
		}

		return convertView;
	}

	class ViewHolder {
		LinearLayout itemLayout;
		RoundedImageView avatar;
		RoundedImageView subAvatar;
		TextView nameText;
		TextView timeText;
		CCPTextView lastMsgText;
		TextView unreadCountText;
		LinearLayout unreadLayout;
	}
}

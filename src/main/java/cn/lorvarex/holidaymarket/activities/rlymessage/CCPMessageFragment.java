/*
 * Hosts the message screen: a ViewPager of child pages under a PagerSlidingTabStrip, plus an
 * unread badge for each of the two tabs. onActivityCreated wires the views after onCreateView has
 * returned the layout. onEvent receives a MessageListEvent and shows a badge when any conversation
 * in the list carries a remark other than "0". It checks the message list first; the comment list
 * is only considered when the message list is null or empty.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseFragment;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupInfo;
import cn.lorvarex.holidaymarket.util.Logger;

import com.astuetz.PagerSlidingTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CCPMessageFragment extends BaseFragment {

	public static final String KEY_GROUP_ID = "groupId";
	public static final String KEY_MESSAGE_ID = "messageId";
	public static final String KEY_GROUP_NAME = "groupName";
	public static final String KEY_NOT_SAVE_USERINFO = "KEY_NOT_SAVE_USERINFO";

	public CCPMessageFragment() {
		super(true, R.id.rl_message_bg, "PushMessagePage");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The container is not used as the parent, so the root gets no layout params from it.
		return inflater.inflate(R.layout.fragment_message, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run here rather than in the constructor, because applyBackgroundStyle reads views
		// through getView(), which is null before onCreateView.
		applyBackgroundStyle();
	}

	@Override
	public void onResume() {
		Logger.debug("MessageFragment onResume");
		super.onResume();
	}

	private PullToRefreshListView refreshListView;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;

	private void applyBackgroundStyle() {

		messageBadge = getView().findViewById(R.id.v_message_tab_message_badge);
		commentsBadge = getView().findViewById(
				R.id.v_message_tab_comments_badge);

		tabStrip = (PagerSlidingTabStrip) getView().findViewById(
				R.id.psts_message);

		tabStrip.setTextColor(getResources().getColor(R.color.text_color_557091));
		tabStrip.setSelectedTextColor(getResources().getColor(
				R.color.bg_color_FF7355));
		tabStrip.setTextSize(16);
		tabStrip.setOnPageChangeListener(new PageChangeListener(this));

		viewPager = (ViewPager) getView().findViewById(R.id.vp_message_list);
		// The child fragment manager ties the pages to this fragment's lifecycle rather than the
		// activity's.
		viewPager.setAdapter(new MessagePagerAdapter(getChildFragmentManager()));
		// The strip builds its tabs from the pager's adapter, so the adapter has to be set before
		// this call.
		tabStrip.setViewPager(viewPager);
	}

	/**
	 * Null until applyBackgroundStyle runs; onEvent dereferences both badges, so an event arriving
	 * earlier would throw NullPointerException.
	 */
	private View messageBadge;
	private View commentsBadge;

	public void onEvent(MessageListEvent event) {

		// A remark of "0" counts as nothing unread; any other value, including null, counts as
		// unread.
		final String reply = "0";

		if (event != null) {
			ArrayList<GroupInfo> messageList = event.getMessageList();
			ArrayList<GroupInfo> commentsList = event.getCommentList();

			// Example: remarks "0" and "2" give hasUnread true on the second group, so the message
			// badge ends up visible.
			if (messageList != null && !messageList.isEmpty()) {
				boolean hasUnread = false;
				// Each group resets the badge to GONE and the loop stops at the first group whose
				// unread count is not "0"; the badge is shown only if that group exists.
				for (GroupInfo groupInfo : messageList) {
					messageBadge.setVisibility(View.GONE);
					hasUnread = !reply.equals(groupInfo.getRemark());
					if (hasUnread) {
						break;
					}
				}
				if (hasUnread) {
					messageBadge.setVisibility(View.VISIBLE);
				}
			} else if (commentsList != null && !commentsList.isEmpty()) {
				boolean hasUnread = false;
				for (GroupInfo conversationInfo : commentsList) {
					commentsBadge.setVisibility(View.GONE);
					hasUnread = !reply.equals(conversationInfo.getRemark());
					if (hasUnread) {
						break;
					}
				}
				if (hasUnread) {
					commentsBadge.setVisibility(View.VISIBLE);
				}
			}

		}
	}

}

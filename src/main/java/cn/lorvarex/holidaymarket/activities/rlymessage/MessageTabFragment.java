/*
 * Shows one tab's conversation list, chosen by tabIndex: 0 for messages, 1 for comments.
 * loadMessages reads the matching conversations from ChatDatabase in an AsyncTask and posts them
 * as a MessageListEvent through EventBus. onEvent then picks the list for this tab and either
 * installs a new adapter or shows the empty view. Loading runs when the activity is created and
 * again on every resume, while onResume and onPause keep a refresh receiver registered.
 * setTabIndex must be called before onActivityCreated, since the view setup and the loader choice
 * both read tabIndex.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseFragment;
import cn.lorvarex.holidaymarket.activities.GoodsDetailActivity;
import cn.lorvarex.holidaymarket.activities.SeekDetailActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupInfo;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.CommodityComment;
import cn.lorvarex.holidaymarket.util.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MessageTabFragment extends BaseFragment {

	public static final String KEY_GROUP_ID = "groupId";
	public static final String KEY_MESSAGE_ID = "messageId";
	public static final String KEY_GROUP_NAME = "groupName";
	public static final String KEY_NOT_SAVE_USERINFO = "KEY_NOT_SAVE_USERINFO";

	private LayoutInflater inflater;
	private View rootView;
	private ListView listView;
	ConversationListAdapter adapter;
	/**
	 * Defaults to 0, so a fragment whose setTabIndex is never called behaves as the message tab.
	 */
	int tabIndex;

	public MessageTabFragment() {
		super(true, R.id.ll_message_tab_bg, "MessageTabPage");
	}

	public void setTabIndex(int index) {
		tabIndex = index;
		// Any index other than 0 takes the comment page name, although loadMessages and
		// applyBackgroundStyle act only for 0 and 1.
		setPageName(index == 0 ? "MessageListPage" : "CommentListPage");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_message_tab, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		applyBackgroundStyle();
		// On first display this load is followed by a second one from onResume, because
		// onActivityCreated runs before onResume.
		loadMessages();
	}

	/**
	 * Created once per fragment, so the same instance can be registered in onResume and
	 * unregistered in onPause.
	 */
	private final BroadcastReceiver refreshReceiver = new ConversationRefreshReceiver(this);

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("com.voice.demo.INTENT_IM_RECIVE");
		// From API 33 the flagged overload with RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
		// from reaching the receiver; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(refreshReceiver, filter);
		}
		loadMessages();
	}

	@Override
	public void onPause() {
		// Balances the onResume registration; unregistering a receiver that is not registered
		// throws IllegalArgumentException, so the two calls must stay paired.
		getActivity().unregisterReceiver(refreshReceiver);
		super.onPause();
	}

	private TextView emptyText;
	private View emptyView;

	private void applyBackgroundStyle() {
		emptyView = rootView.findViewById(R.id.group_list_empty);
		emptyText = (TextView) rootView.findViewById(R.id.tv_no_data);
		// For any other index the empty text keeps the layout's default.
		if (tabIndex == 0) {
			emptyText.setText("还没有消息哦...");
		} else if (tabIndex == 1) {
			emptyText.setText("还没有评论哦...");
		}
		listView = (ListView) rootView.findViewById(R.id.lv_message_tab);

		listView.setOnItemClickListener(new ConversationItemClickListener(this));

		listView.setOnItemLongClickListener(new ConversationItemLongClickListener(
				this));
	}

	void loadMessages() {
		UserInfoStore store = UserInfoStore.getInstance(getActivity()
				.getApplicationContext());

		// When logged out nothing is loaded and the list keeps whatever it last showed.
		if (store.isLoggedIn()) {
			if (tabIndex == 0) {
				new MessageLoadTask().execute();
			} else if (tabIndex == 1) {
				new CommentLoadTask().execute();
			}
		}
	}

	/**
	 * Each subscriber gets every event. A comment tab that receives a message-loader event reads
	 * getCommentList(), finds null and changes nothing.
	 */
	public void onEvent(MessageListEvent event) {
		if (event != null) {
			ArrayList<GroupInfo> list = null;
			if (tabIndex == 0) {
				list = event.getMessageList();
			} else {
				// CommentList
				list = event.getCommentList();
			}
			final ArrayList<GroupInfo> messageList = list;
			// A null list, which is what the loaders post after a database exception, leaves the
			// screen unchanged; only an empty list shows the empty view.
			if (messageList != null) {
				// 列表没数据显示
				if (messageList.isEmpty()) {
					listView.setAdapter(null);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					// A new adapter is built for every event rather than updating the existing
					// one.
					adapter = new ConversationListAdapter(getActivity(),
							messageList, inflater);
					listView.setAdapter(adapter);
					emptyView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * doInBackground runs on a worker thread and onPostExecute on the main thread, so the EventBus
	 * post and the UI changes it triggers happen on the main thread.
	 */
	class MessageLoadTask extends AsyncTask<Void, Void, ArrayList<GroupInfo>> {

		@Override
		protected ArrayList<GroupInfo> doInBackground(Void... params) {
			return fetchMessages(params);
		}

		@Override
		protected void onPostExecute(ArrayList<GroupInfo> result) {
			publishMessages(result);
		}

		/**
		 * Any exception from the database is printed and turned into a null result.
		 */
		private ArrayList<GroupInfo> fetchMessages(Void... arg0) {
			ArrayList<GroupInfo> result = null;
			try {
				result = ChatDatabase.getInstance().loadGroupConversations();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		private void publishMessages(ArrayList<GroupInfo> result) {
			super.onPostExecute(result);

			if (result != null && !result.isEmpty()) {
				Logger.debug("CCPMessageFragment conversation count:"
						+ result.size());
			}

			MessageListEvent event = new MessageListEvent();
			event.setMessageList(result);

			// The event carries only the message list; the comment list stays null.
			EventBus.getDefault().post(event);
		}
	}

	class CommentLoadTask extends AsyncTask<Void, Void, ArrayList<GroupInfo>> {

		@Override
		protected ArrayList<GroupInfo> doInBackground(Void... params) {
			return fetchComments(params);
		}

		@Override
		protected void onPostExecute(ArrayList<GroupInfo> result) {
			publishComments(result);
		}

		private ArrayList<GroupInfo> fetchComments(Void... arg0) {
			ArrayList<GroupInfo> result = null;
			try {
				// Reads every conversation, where the message loader reads only group
				// conversations.
				result = ChatDatabase.getInstance().loadAllConversations();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		private void publishComments(ArrayList<GroupInfo> result) {
			super.onPostExecute(result);

			if (result != null && !result.isEmpty()) {
				Logger.debug("CCPMessageFragment conversation count:"
						+ result.size());
			}

			MessageListEvent event = new MessageListEvent();
			event.setCommentList(result);

			EventBus.getDefault().post(event);
		}
	}

	/**
	 * OK hands the chosen conversation to DeleteConversationListener; Cancel goes to
	 * CancelDialogListener.
	 */
	void showDeleteDialog(GroupInfo conversationInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.delete_im_msg_title);
		builder.setMessage(R.string.delete_im_msg_message);
		builder.setPositiveButton(R.string.button_ok,
				new DeleteConversationListener(this, conversationInfo));
		builder.setNegativeButton(R.string.cancel, new CancelDialogListener(
				this));
		builder.show();
	}

	/**
	 * Parses the conversation's nickname field into a CommodityComment. isSell picks the goods
	 * detail screen, otherwise the seek detail screen; both get the same id, relationship and
	 * show-comment extras.
	 */
	final Intent buildDetailIntent(GroupInfo conversationInfo) {
		String commentStr = conversationInfo.getNickname();

		CommodityComment model = new CommodityComment(commentStr);

		Log.v("test", "commentStr:" + commentStr);

		Intent intent = null;
		if (model.isSell()) {
			intent = new Intent(getActivity(), GoodsDetailActivity.class);
			intent.putExtra("INTENT_KEY_COMMODITY_ID", model.getCommodityId());
			intent.putExtra("INTENT_KEY_RELATIONSHIP", model.getRelationship());
			intent.putExtra("INTENT_KEY_SHOW_COMMENT", true);

		} else {
			intent = new Intent(getActivity(), SeekDetailActivity.class);

			intent.putExtra("INTENT_KEY_COMMODITY_ID", model.getCommodityId());
			intent.putExtra("INTENT_KEY_RELATIONSHIP", model.getRelationship());
			intent.putExtra("INTENT_KEY_SHOW_COMMENT", true);

		}
		return intent;
	}

}

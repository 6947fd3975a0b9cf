/*
 * Lets the user file a report from a group chat. The screen opens an explanation editor and, for
 * one user type, a chat-history picker as sub-screens. Each result comes back through
 * onActivityResult, which updates the stored value and its summary row. Click handling lives in
 * separate listener classes that receive this activity. The onEvent callbacks close the progress
 * dialog and toast the server's message.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.custmizeviews.TinkerRadioGroup;
import cn.lorvarex.holidaymarket.controller.LocalDataManager;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.OperationResponse;

import java.util.List;

public class ChatReportActivity extends BaseActivity {
	public static final String EXTRA_IS_REPORT = "KEY_IS_REPORT";
	public static final String EXTRA_GROUP_ID = "groupId";
	public static final String EXTRA_MESSAGE_ID = "messageId";
	TinkerRadioGroup reportRadioGroup;
	private Button submitButton;
	private TextView explainTextView;
	private TextView historyTextView;
	private Button backButton;
	private RelativeLayout explainRow;
	private RelativeLayout historyRow;
	/**
	 * Messages picked on the history screen; this stays null until that screen returns a result.
	 */
	List<String> chatHistory;
	/**
	 * Raw explanation text, kept apart from the label, which shows a placeholder instead when this
	 * is empty.
	 */
	String reportExplain;
	/**
	 * Request codes that onActivityResult matches to tell the explanation result apart from the
	 * history result.
	 */
	public static final int REQUEST_EXPLAIN = 400;
	public static final int REQUEST_HISTORY = 500;

	public ChatReportActivity() {
		super(true, R.id.rl_chat_report_bg, "ChatReportPage");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_report);
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_EXPLAIN) {
				String explain = data.getStringExtra("INTENT_KEY_REPORT_CHAT_EXPLAIN");
				reportExplain = explain;
				// An empty explanation is stored as "" but displayed as the placeholder, which the
				// explanation screen turns back into "" when it is reopened with it.
				if (explain.equals("")) {
					explain = "未填写";
				}
				explainTextView.setText(explain);
			} else if (requestCode == REQUEST_HISTORY) {
				chatHistory = data.getStringArrayListExtra("INTENT_KEY_REPORT_CHAT_HISTORY");
				String history;
				// For example, three picked messages show "3条消息", while a null or empty list shows
				// "无".
				if (chatHistory == null || chatHistory.size() <= 0)
					history = "无";
				else
					history = chatHistory.size() + "条消息";
				historyTextView.setText(history);
			}
		}
	}

	private void initViews() {
		// Starts empty so the explanation is non-null before any explanation result arrives.
		reportExplain = "";
		reportRadioGroup = (TinkerRadioGroup) findViewById(R.id.rg_chat_report);
		submitButton = (Button) findViewById(R.id.btn_chat_report);
		explainTextView = (TextView) findViewById(R.id.tv_chat_report_explain_detail);
		historyTextView = (TextView) findViewById(R.id.tv_chat_report_history_detail);

		backButton = (Button) findViewById(R.id.btn_chat_report_back);
		backButton.setOnClickListener(new ChatReportCloseListener(this));

		explainRow = (RelativeLayout) findViewById(R.id.rl_chat_report_explain);
		historyRow = (RelativeLayout) findViewById(R.id.rl_chat_report_history);

		LocalDataManager mDataManager = LocalDataManager.getInstance(getApplicationContext());
		String userType = mDataManager.getType();
		// 用户类型不为 "3" 时隐藏聊天记录入口
		if (!userType.equals("3")) {
			historyRow.setVisibility(View.GONE);
		}

		explainRow.setOnClickListener(new ExplainRowClickListener(this));
		historyRow.setOnClickListener(new HistoryRowClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	// 提交举报消息的状态回调
	public void onEvent(final OperationResponse result) {
		// After a submit result, the dialog is closed, the message toasted and the screen
		// finished; the CommodityEntry callback below only toasts and keeps the screen open.
		hideProgressDialog();
		Toast.makeText(ChatReportActivity.this, result.getErrorMessage(), Toast.LENGTH_SHORT).show();
		this.finish();
	}

	@Override
	public void onEvent(final CommodityEntry result) {
		hideProgressDialog();
		Toast.makeText(ChatReportActivity.this, result.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}

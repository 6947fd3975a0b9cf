/*
 * Edits the report explanation. It prefills the input from the intent extra and shows how many of
 * 50 characters remain. Typing, done and back handling are handed to separate listener classes
 * that receive this activity.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

/**
 * 填写举报说明
 */
public class ChatReportExplainActivity extends BaseActivity {

	/**
	 * 填写举报说明的输入框
	 */
	EditText explainInput;
	/**
	 * 填写举报说明的输入框的剩余字数显示
	 */
	TextView leftCountView;
	private TextView doneButton;
	private Button backButton;

	public ChatReportExplainActivity() {
		super(true, R.id.rl_chat_report_explain_bg, "ReportExplainPage");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_report_explain);
		sendBackgroundStatus();
	}

	/**
	 * 初始化举报说明内容，自定义输入并监听输入的内容，
	 */
	private void sendBackgroundStatus() {
		explainInput = (EditText) findViewById(R.id.et_explain);
		leftCountView = (TextView) findViewById(R.id.tv_explain_character_number_left);
		// The caller is expected to pass this extra; the placeholder text that ChatReportActivity
		// shows for an empty explanation is turned back into an empty string here.
		String lastExplain = getIntent().getStringExtra("INTENT_KEY_REPORT_CHAT_EXPLAIN");
		if (lastExplain.equals("未填写"))
			lastExplain = "";
		explainInput.setText(lastExplain);
		// The remaining count starts at 50 minus the prefill length, so a 12-character explanation
		// shows 38.
		leftCountView.setText("" + (50 - lastExplain.length()));
		explainInput.addTextChangedListener(textWatcher);
		doneButton = (TextView) findViewById(R.id.tv_chat_report_explain_done);
		doneButton.setOnClickListener(new ExplainDoneClickListener(this));
		backButton = (Button) findViewById(R.id.btn_chat_report_back);
		backButton.setOnClickListener(new ExplainBackClickListener(this));
	}

	/**
	 * 文本输入框的监听器
	 */
	TextWatcher textWatcher = new ExplainTextWatcher(this);
}

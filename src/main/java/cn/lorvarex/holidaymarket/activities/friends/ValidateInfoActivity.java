/*
 * Screen where the user writes a verification message for a friend request to one target, whose id
 * comes in the "morketID_phonenumber" extra. ValidateInfoSubmitListener sends it, and the activity
 * then reacts to one of two response events. A GenericResponseA means success and returns result
 * code 1 with the target id. A CommodityEntry shows its error message and closes without setting a
 * result.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.response.GenericResponseA;
import cn.lorvarex.holidaymarket.response.CommodityEntry;

public class ValidateInfoActivity extends BaseActivity {

	EditText validateInfoEdit;
	private TextView sendButton;

	String targetId;

	public ValidateInfoActivity() {
		// Passes BaseActivity a true flag, the root background view id and the page name
		// "SendAddFriendMessagePage".
		super(true, R.id.ll_addfriendsvalidate_bg, "SendAddFriendMessagePage");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriends_validate);

		Intent data = getIntent();
		targetId = data.getStringExtra("morketID_phonenumber");

		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.rl_addfriendsvalidate_back);
		backButton.setOnClickListener(new ValidateInfoBackListener(this));

		Button closeButton = (Button) findViewById(R.id.btn_addfriendsvalidate_back);
        closeButton.setOnClickListener(new ValidateInfoCloseListener(this));

		validateInfoEdit = (EditText) findViewById(R.id.et_addriendsvalidate_validateinfo);

		sendButton = (TextView) findViewById(R.id.tv_addfriendsvalidate_send);
		// Sending is left to the submit listener, which gets this activity.
		sendButton.setOnClickListener(new ValidateInfoSubmitListener(this));

	}


	@SuppressWarnings("unused")
	public void onEvent(GenericResponseA response) {
		Toast.makeText(getApplicationContext(), R.string.common_sended, Toast.LENGTH_SHORT).show();
		hideProgressDialog();

		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_HOLIDAY_ID", targetId);
		// Result code 1 with the target id under "INTENT_KEY_HOLIDAY_ID" is what NewFriendActivity
		// checks for to mark the contact as requested.
		setResult(1, intent);
		finish();
	}

	@Override
	public void onEvent(CommodityEntry response) {
		// On this failure path the server's message is shown and the screen closes; setResult is
		// never called, so the caller gets the default canceled result.
		String reason = response.getErrorMessage();
		Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
		hideProgressDialog();
		finish();
	}
}

/*
 * Settings screen for one friend: it shows an editable remark name taken from the launching intent
 * and wires the back, close, delete and save controls to their own listeners. holidayId,
 * remarkNameEdit and friendManager are package-visible so those listeners can reach the friend id,
 * the edited name and the friend manager.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.FriendManager;

public class FriendsSettingActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private Button backButton;
    private Button deleteButton;

    EditText remarkNameEdit;

    String holidayId;

    FriendManager friendManager;

    public FriendsSettingActivity() {
        // Passes BaseActivity a false flag, the root background view id and the page name
        // "UpdateFriendInfoPage".
        super(false, R.id.ll_friendssetting_bg, "UpdateFriendInfoPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_setting);

        Intent intent = getIntent();
        // The friend id comes under "holidayID" and the current name under
        // "INTENT_PUTEXTRA_FRIENDNAME"; a missing name leaves the field empty.
        holidayId = intent.getStringExtra("holidayID");
        String editName = intent.getStringExtra("INTENT_PUTEXTRA_FRIENDNAME");

        friendManager = FriendManager.getInstance(this);

        // Both the back button and the back layout around it take clicks, each with its own
        // listener (close and back).
        backButton = (Button) findViewById(R.id.btn_friendssetting_back);
        backButton.setOnClickListener(new FriendsSettingCloseListener(this));

        backLayout = (RelativeLayout) findViewById(R.id.rl_friendssetting_back);
        backLayout.setOnClickListener(new FriendsSettingBackListener(this));

        remarkNameEdit = (EditText) findViewById(R.id.et_friendssetting_remarkname);
        remarkNameEdit.setText(editName);

        deleteButton = (Button) findViewById(R.id.btn_friendssetting_deletefriends);
        deleteButton.setOnClickListener(new DeleteFriendClickListener(this));

        TextView saveButton = (TextView) findViewById(R.id.tv_friendssetting_save);
        saveButton.setOnClickListener(new SaveCommentNameListener(this));
    }
}

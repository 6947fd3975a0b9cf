/*
 * Single-field text editor. onCreate wires the back and save listeners and fills the title and
 * input from the INTENT_KEY_INFO_MODIFY_TITLE and INTENT_KEY_INFO_MODIFY_VALUE extras. The input,
 * title and store fields are package-visible, so SaveModifyClickListener and
 * ModifyBackClickListener, which receive this activity, can reach them.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

public class UserInfoModifyActivity extends BaseActivity {

        private Button backButton;
        EditText inputView;
        private TextView saveView;
        private TextView titleView;
        UserInfoStore userInfo;
        String title;

        public UserInfoModifyActivity() {
                super(false, R.id.rl_infomodify_bg, "");
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_userinfo_modify);
                // The store is taken with this activity as its context, while the other profile
                // screens pass the application context.
                this.userInfo = UserInfoStore.getInstance(this);
                sendBackgroundStatus();
        }

        private void sendBackgroundStatus() {
                this.backButton = (Button) findViewById(R.id.btn_infomodify_back);
                this.backButton.setOnClickListener(new ModifyBackClickListener(this));
                this.inputView = (EditText) findViewById(R.id.et_infomodify_value);
                this.saveView = (TextView) findViewById(R.id.tv_infomodify_save);
                this.saveView.setOnClickListener(new SaveModifyClickListener(this));
                this.titleView = (TextView) findViewById(R.id.tv_infomodify_title);
                Intent intent = getIntent();
                // Each extra is applied only when present, so a missing title keeps the layout's
                // own title text and a missing value leaves the input as the layout defines it.
                if (intent != null) {
                        this.title = intent.getStringExtra("INTENT_KEY_INFO_MODIFY_TITLE");
                        if (this.title != null)
                                this.titleView.setText(this.title);
                        String value = intent.getStringExtra("INTENT_KEY_INFO_MODIFY_VALUE");
                        if (value != null)
                                this.inputView.setText(value);
                }
        }
}

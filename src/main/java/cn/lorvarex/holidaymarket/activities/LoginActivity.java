package cn.lorvarex.holidaymarket.activities;

import android.os.Bundle;

import cn.lorvarex.holidaymarket.R;

/**
 * Logs in with a phone number and the code sent to it.
 */
public class LoginActivity extends BaseActivity {

    public LoginActivity() {
        super(true, R.id.rl_login_bg, "LoginPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}

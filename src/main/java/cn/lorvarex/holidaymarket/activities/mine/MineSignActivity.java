/*
 * Shows the sign-in page and records today as the sign date in the shared UserInfoStore as soon as
 * the page is created, before any button is pressed. The three buttons get listeners built with
 * this activity. The back key returns the same date to the caller as result code 99 with a "date"
 * extra.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.response.BaseResponse;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 首页签到
 */
public class MineSignActivity extends BaseActivity {


    private UserInfoStore userManager;
    private SimpleDateFormat dateFormat;

    public MineSignActivity() {
        super(true, R.id.rl_mine_sign_bg, "");
    }
    String signDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_sign);
        // The yyyy-MM-dd pattern must match the one MineSimpleFragment.applyBackgroundStyle
        // formats today with, because the two strings are compared with equals.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        signDate = dateFormat.format(new Date());

        Logger.log(signDate+"--------------");

        userManager = UserInfoStore.getInstance(this);
        // From here on, the fragment treats the stored date as equal to today and hides its sign
        // marker.
        userManager.setDate(signDate);

        Button btn_close = (Button) findViewById(R.id.btn_mine_sign_close);
        btn_close.setOnClickListener(new SignConfirmClickListener(this));
        Button btn_sign = (Button) findViewById(R.id.btn_mine_sign);
        btn_sign.setOnClickListener(new SignRequestClickListener(this));
        Button thanksButton = (Button) findViewById(R.id.btn_mine_sign_ok);
        thanksButton.setOnClickListener(new SignBackHomeClickListener(this));

    }

    @Override
    public void onEvent(BaseResponse response) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent(this, MineSimpleFragment.class);
            intent.putExtra("date",signDate);
            // Result code 99 plus the "date" extra is what the caller's request-code-99 branch
            // reads. Returning true consumes the key, so the default back handling does not also
            // run.
            setResult(99, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

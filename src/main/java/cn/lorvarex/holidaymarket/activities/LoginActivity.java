/*
 * Drives phone-and-code login: requestVerificationCode sends the code request and starts a Timer
 * that ticks once a second, with the count kept in remainingSeconds. The bus then delivers either
 * a LoginResponse or an error as a CommodityEntry. On success the account and chat credentials go
 * to UserInfoStore and the static ImConstants fields, the chat conversation is opened and
 * DataSyncManager syncs. On errors the controls are unlocked according to which request failed and
 * whether the countdown is still running; the timer is cancelled on success and in onDestroy.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.activities.rlymessage.core.ImConstants;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.UserProfile;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.LoginResponse;
import cn.lorvarex.holidaymarket.response.RequestIdCodeRequest;
import cn.lorvarex.holidaymarket.sync.DataSyncManager;
import cn.lorvarex.holidaymarket.util.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * Logs in with a phone number and the code sent to it; on success the user data is stored, the
 * chat client opened and the data synced, then the caller gets result 101.
 */
public class LoginActivity extends BaseActivity {

    Button loginButton;
    View getCodeLayout;
    View refreshCodeLayout;
    TextView getCodeButton;
    /**
     * The resend label as laid out, read in onCreate before requestVerificationCode replaces the
     * text with the sent message.
     */
    CharSequence getCodeText;
    TextView countdownText;
    /**
     * Seconds left before a new code may be asked for: each request sets it to 120, and 0 or less
     * means the countdown is over, which onEvent(CommodityEntry) checks.
     */
    int remainingSeconds;
    /**
     * Null until the first code request; a non-null timer is how requestVerificationCode tells a
     * repeat request from the first.
     */
    Timer countdownTimer;
    Handler uiHandler = new LoginHandler(this);
    EditText phoneEdit;
    EditText codeEdit;
    boolean codeRequested = false;
    View iconLayout;

    public LoginActivity() {
        super(true, R.id.rl_login_bg, "LoginPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneEdit = (EditText) findViewById(R.id.et_login_phone);
        phoneEdit.addTextChangedListener(new PhoneNumberFormatWatcher(this));
        codeEdit = (EditText) findViewById(R.id.et_login_code);
        codeEdit.setOnEditorActionListener(new HideKeyboardOnDoneListener(this));
        getCodeLayout = findViewById(R.id.ll_login_get_code);
        getCodeLayout.setOnClickListener(new SendCodeClickListener(this));
        refreshCodeLayout = findViewById(R.id.ll_login_refresh_code);
        refreshCodeLayout.setOnClickListener(new LoginButtonClickListener(this));
        getCodeButton = (TextView) findViewById(R.id.tv_login_refresh_code);
        getCodeText = getCodeButton.getText();
        countdownText = (TextView) findViewById(R.id.tv_login_countdown);
        loginButton = (Button) findViewById(R.id.btn_login_submit);
        loginButton.setOnClickListener(new SubmitLoginClickListener(this));
        ((CheckBox) findViewById(R.id.cb_login_agreement)).setOnCheckedChangeListener(new AgreementCheckListener(this));
        findViewById(R.id.tv_login_agreement).setOnClickListener(new OpenAgreementClickListener(this));
        findViewById(R.id.tv_login_rules).setOnClickListener(new OpenRulesClickListener(this));
        findViewById(R.id.btn_login_close).setOnClickListener(new FinishClickListener(this));
        iconLayout = findViewById(R.id.rl_login_icon);
        // LoginIconLayoutListener is called before each draw of the icon layout, when its size is
        // already measured.
        iconLayout.getViewTreeObserver().addOnPreDrawListener(new LoginIconLayoutListener(this));
    }

    /**
     * Sends the code to the typed number, then locks the number and counts 120 s down before a
     * new code can be asked for.
     */
    void requestVerificationCode() {
        // Spaces are removed first, so a number typed as "123 4567 8901" is sent as "12345678901";
        // a blank result only shows the hint toast and sends nothing.
        String phoneNumber = phoneEdit.getText().toString().replace(" ", "");
        if (StringUtils.isBlank(phoneNumber)) {
            Toast.makeText(getApplicationContext(), R.string.login_edittext_hint_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        // A failure to build or send the request is only printed; the lock and the countdown below
        // still start.
        try {
            RequestIdCodeRequest request = new RequestIdCodeRequest(getApplicationContext());
            request.setPhoneNo(phoneNumber);
            RequestManager.getInstance().createTransport(getApplicationContext()).onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The number stays locked while the countdown runs, and the get-code row gives way to the
        // resend row, which is disabled meanwhile.
        phoneEdit.setEnabled(false);
        getCodeLayout.setVisibility(View.GONE);
        refreshCodeLayout.setVisibility(View.VISIBLE);
        refreshCodeLayout.setEnabled(false);
        getCodeButton.setText(R.string.login_code_sent);
        remainingSeconds = 120;
        countdownText.setText(remainingSeconds + " s");
        // A timer already present means a code was asked for before: it is cancelled so two timers
        // never tick at once, and the repeat gets CountdownRetryTask instead of CountdownTask.
        boolean retry = countdownTimer != null;
        if (retry) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        // First tick after one second, then one each second: "120 s" shows at once and the first
        // tick comes one second later.
        countdownTimer.schedule(retry ? new CountdownRetryTask(this) : new CountdownTask(this), 1000, 1000);
    }

    /**
     * Keeps the user and chat account, opens the chat client, then syncs; the sync's end closes
     * this screen.
     */
    public void onEvent(LoginResponse response) {
        // Every profile field is copied into the store, and the four chat credentials go both to
        // the store and to ImConstants.
        UserProfile profile = response.getUserInfo();
        UserInfoStore store = UserInfoStore.getInstance(getApplicationContext());
        store.setAccessToken(response.getAccessToken());
        store.setUserId(profile.getUserId());
        store.setNickName(profile.getNickName());
        store.setAvatarUrl(profile.getAvatar());
        store.setSex(profile.getSex());
        store.setAddress(profile.getAddress());
        store.setDescription(profile.getSignature());
        store.setPhoneNumber(profile.getCellno());
        store.setWallpaper(profile.getWallpaper());
        store.setSellCount(profile.getSellCount());
        store.setSoldCount(profile.getSoldCount());
        store.setCollectCount(profile.getCollectCount());
        store.setSipCode(response.getImVoipAccount());
        store.setSipPwd(response.getImVoipPwd());
        store.setAccountsSid(response.getImSubAccountSid());
        store.setAuthToken(response.getImSubAccountToken());
        // The static chat fields are filled before openConversation is called below.
        ImConstants.voipId = response.getImVoipAccount();
        ImConstants.voipPwd = response.getImVoipPwd();
        ImConstants.subAccountSid = response.getImSubAccountSid();
        ImConstants.subAccountToken = response.getImSubAccountToken();
        // The countdown stops once the login has succeeded; the field keeps the cancelled timer.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        ImManager.getInstance().openConversation(profile.getUserId(), null);
        Logger.log("login user:" + profile.getUserId());
        DataSyncManager.getInstance(getApplicationContext()).startSync(new LoginResultCallback(this));
    }

    /**
     * A refused code request ends the countdown at once; a refused login opens the code and the
     * login button again.
     */
    @Override
    public void onEvent(CommodityEntry errorInfo) {
        // super handles the error first; the rest only restores this screen's controls.
        super.onEvent(errorInfo);
        if ("API_ID_REQUEST_ID_CODE".equals(errorInfo.getNote())) {
            // LoginHandler's next tick reaches zero and unlocks the number and the resend row.
            remainingSeconds = 1;
            uiHandler.sendEmptyMessage(1);
        } else if (remainingSeconds <= 0) {
            phoneEdit.setEnabled(true);
            refreshCodeLayout.setEnabled(true);
        }
        // Both branches give back the code field and the login button.
        codeEdit.setEnabled(true);
        loginButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick runs for a destroyed screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}

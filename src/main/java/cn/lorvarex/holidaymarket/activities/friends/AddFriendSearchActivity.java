/*
 * Searches for a user by phone number. The search button gets a click listener built with the
 * numeric input field, and sendBackgroundStatus hands a FriendSearchRequest carrying phoneNumber
 * to a transport. The reply arrives in onEvent, which either opens LookupFromAddFriendsActivity
 * for the first user found or shows a no-result toast. On creation the input takes focus, the soft
 * keyboard is requested, and a ShowKeyboardTask is scheduled 100 ms later.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.response.FriendSearchRequest;
import cn.lorvarex.holidaymarket.response.UserListResponse;
import cn.lorvarex.holidaymarket.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AddFriendSearchActivity extends BaseActivity {

    private List<UserInfo> results = new ArrayList<UserInfo>();
    String phoneNumber;
    public AddFriendSearchActivity() {
        super(true, R.id.rl_addfriendsearch_bg, "SearchNumberPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriend_search);

        Button backBtn = (Button) findViewById(R.id.btn_addfriendsearch_back);
        backBtn.setOnClickListener(new AddFriendSearchBackListener(this));

        final MyEdittext met_search = (MyEdittext) findViewById(R.id.met_addfriendsearch_search);
        // Restricts the soft keyboard to digits for the number search.
        met_search.setInputType(InputType.TYPE_CLASS_NUMBER);

        Button btn_search = (Button) findViewById(R.id.btn_addfriendsearch_search);
        btn_search.setOnClickListener(new AddFriendSearchClickListener(this, met_search));

        met_search.setFocusable(true);
        met_search.setFocusableInTouchMode(true);
        met_search.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) met_search.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(met_search, 0);
        
        Timer timer = new Timer();
        // Timer runs the task once, after 100 ms, on its own background thread rather than on the
        // UI thread.
        timer.schedule(new ShowKeyboardTask(this, met_search), 100);
    }

    // 返回通过电话号码查找到用户的信息
    public void onEvent(UserListResponse response) {
        Logger.log("ResponseAddFriendsInfo info");
        // Replaces the results field with the reply's list, which may be null; the earlier list is
        // dropped.
        results = response.getUsers();
        // Only the first returned user is shown; a null user list skips this and falls through to
        // the toast below.
        if (results != null && results.size() > 0 && phoneNumber.trim().length() > 0) {
            // The extras carry the first user's avatar, nickname and user id.
            Intent intent = new Intent(this, LookupFromAddFriendsActivity.class);
            intent.putExtra("avatar", results.get(0).getAvatar());
            intent.putExtra("name", results.get(0).getNickName());
            intent.putExtra("morketID_phonenumber", results.get(0).getUserId());
            startActivity(intent);
        }
        // Covers both a null and an empty list. A non-empty result with a blank phoneNumber
        // reaches neither branch, so nothing is shown.
        if (results == null || results.size() == 0) {
            Toast.makeText(getApplicationContext(), R.string.common_no_search_result, Toast.LENGTH_SHORT).show();
        }
    }

    final void sendBackgroundStatus() {
        // 发送查找电话好友信息的请求信息
        try {
            Logger.log("RequestAddFriendsInfo request");
            // Builds a transport for this activity and hands it the request with the current
            // phoneNumber. Any exception is only printed, so the caller sees no error.
            ResponseListener transport = RequestManager.getInstance().createTransport(this);
            FriendSearchRequest request = new FriendSearchRequest(this);
            request.setTargetNumber(phoneNumber);
            transport.onResponse(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

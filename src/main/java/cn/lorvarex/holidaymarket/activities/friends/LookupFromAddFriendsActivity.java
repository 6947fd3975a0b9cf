/*
 * Shows the result of looking up a user to add as a friend. If the launching intent carries a
 * name, one entry built from the intent extras is listed at once. Otherwise a search by the
 * "morketID_phonenumber" extra is sent, and the list is filled only when a UserListResponse
 * reaches onEvent.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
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

import org.apache.commons.lang.StringUtils;

public class LookupFromAddFriendsActivity extends BaseActivity {

    private ListView listView;
    private FriendsLookupAdapter adapter;

    private String phoneNumber;

    private List<UserInfo> results = new ArrayList<>();

    public LookupFromAddFriendsActivity() {
        super(true, R.id.ll_addfriendslookup_bg, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriends_lookup);

        Intent intent = getIntent();
        // The value of the "avatar" extra is kept as userId and passed as the second UserInfo
        // argument.
        String userId = intent.getStringExtra("avatar");
        String userName = intent.getStringExtra("name");
        phoneNumber = intent.getStringExtra("morketID_phonenumber");

        // Must run before either branch, because it looks up listView, which both branches use.
        sendBackgroundStatus();

        // A null or empty name means no user details came with the intent, so a server search is
        // made.
        if (StringUtils.isEmpty(userName)) {
            applyBackgroundViewStyle();
        } else {
            List<UserInfo> names = new ArrayList<>();
            // Fields the intent does not supply are empty strings.
            UserInfo info = new UserInfo("", userId, userName, "", phoneNumber);
            names.add(info);
            adapter = new FriendsLookupAdapter(this, names);
            listView.setAdapter(adapter);
        }
    }

    private void sendBackgroundStatus() {
        listView = (ListView) findViewById(R.id.lv_addfriendslookup);

        Button button = (Button) findViewById(R.id.btn_addfriendslookup_back);
        button.setOnClickListener(new LookupBackListener(this));
    }

    private void applyBackgroundViewStyle() {
        try {
            Logger.info("RequestAddFriendsInfo request");
            ResponseListener t = RequestManager.getInstance().createTransport(this);
            FriendSearchRequest req = new FriendSearchRequest(this);
            req.setTargetNumber(phoneNumber);
            // Sent through the transport's onResponse; nothing is read back here, so the list
            // stays empty until onEvent runs.
            t.onResponse(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the search results from the response; an empty or null list shows a no-results toast
     * and still gets a new adapter.
     */
    public void onEvent(UserListResponse response) {
        Logger.info("ResponseAddFriendsInfo info");
        results = response.getUsers();
        if (results == null || results.size() == 0) {
            Toast.makeText(getApplicationContext(), R.string.common_no_search_result, Toast.LENGTH_SHORT).show();
        }
        // A fresh adapter replaces the old one on each response instead of updating it.
        adapter = new FriendsLookupAdapter(this, results);
        listView.setAdapter(adapter);
    }

}

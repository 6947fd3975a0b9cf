/*
 * Lists recommended friends from phone matching and lets the user send friend requests from the
 * list. It fills the list from PhoneMatchManager.getFriendsExcludingMatched, passing
 * FriendManager's selected friends, adds a copy of each entry and shows them through
 * NewFriendListAdapter. When ValidateInfoActivity returns with a contact's id, that entry is
 * marked as requested and the list redrawn.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.FriendManager;
import cn.lorvarex.holidaymarket.controller.PhoneMatchManager;
import cn.lorvarex.holidaymarket.model.PhoneContact;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewFriendActivity extends BaseActivity {

	private PhoneMatchManager friendManager;

	private List<PhoneContact> friends = new ArrayList<PhoneContact>();

	private NewFriendListAdapter adapter;


	public NewFriendActivity() {
		super(true, R.id.rl_newfriend_bg, "RecommendFriendsPage");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newfriend);

		sendBackgroundStatus();

	}

	private void sendBackgroundStatus() {
		friendManager = PhoneMatchManager.getInstance(this, null);
		FriendManager fManager = FriendManager.getInstance(this);

		// The list is built once, in onCreate; later changes in either manager are not picked up
		// while this screen is open.
		List<PhoneContact> list = friendManager.getFriendsExcludingMatched(fManager.getSelectedFriends());
		for (PhoneContact l: list) {
			friends.add(l.copy());
		}

		Button backButton = (Button) findViewById(R.id.btn_newfriend_back);
		backButton.setOnClickListener(new NewFriendCloseListener(this));

		Button addButton = (Button) findViewById(R.id.btn_newfriend_addfriend);
		addButton.setOnClickListener(new NewFriendAddClickListener(this));

		ListView list1 = (ListView) findViewById(R.id.lv_newfriend_list);
		adapter = new NewFriendListAdapter(this, friends);
		list1.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 11 with result code 1 and the "INTENT_KEY_HOLIDAY_ID" extra match what
		// ValidateInfoActivity sets after a send succeeds; only the first entry whose contact id
		// matches is marked, then the list is redrawn.
		if (requestCode == 11 && resultCode == 1) {
			String id = data.getStringExtra("INTENT_KEY_HOLIDAY_ID");
			// A null or blank id changes nothing.
			if (StringUtils.isNotBlank(id)) {
				for (PhoneContact c: friends) {
					if (id.equals(c.getContactId())) {
						c.setStatus(PhoneContact.FriendStatus.FriendRequested);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, not only Back, sets result code 1 with an empty intent before the
		// default handling, so leaving with Back returns code 1 to the caller.
		setResult(1, new Intent());
		return super.onKeyDown(keyCode, event);
	}
}

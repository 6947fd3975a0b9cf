/*
 * Lists the phone's address book and marks which entries belong to app users or existing friends.
 * sendBackgroundStatus shows a progress dialog and starts LoadPhoneContactsTask.
 * applyBackgroundViewStyle packs every number in allContacts into a PhoneMatchRequest. onEvent
 * merges the reply into allContacts, hides the dialog and, when there are matches, sends an empty
 * message to handler1. initSearchViews and setupAssortView build the searchable grouped list and
 * letter index over allContacts. onActivityResult marks one contact as requested when a holiday id
 * comes back.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.FriendManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.PhoneContact;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.response.MatchingResultResponse;
import cn.lorvarex.holidaymarket.response.PhoneMatchRequest;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AddPhoneContactActivity extends BaseActivity {

    public AddPhoneContactActivity() {
        super(true, R.id.ll_addphonecontact_bg, "ContactsPage");
    }
    private RelativeLayout contactsLayout;
    /**
     * Collects name-search matches from showToast. It is appended to and never cleared in this
     * class.
     */
    List<PhoneContact> searchResults = new ArrayList<PhoneContact>();
    List<PhoneContact> allContacts = new ArrayList<PhoneContact>();
	private List<PhoneContact> matchedContacts=new ArrayList<PhoneContact>();
    private FriendsAssortView assortView;
    MyEdittext searchEdit;

    ExpandableListView contactList;
    private FriendManager contactManager;
    ContactsExpandableAdapter adapter;
	/**
	 * Holds the numbers sent for matching. applyBackgroundViewStyle appends without clearing, so a
	 * second call would resend the first call's numbers along with the new ones.
	 */
	private List<String> phoneList = new ArrayList<String>();
	private String myPhone;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which is the main thread. onEvent sends it message 0 after a reply with matches.
	 */
	Handler handler1 = new Handler(new AddPhoneContactMessageHandler(this));

	public void onEvent(MatchingResultResponse response){
		Logger.log("ResponsePhoneMatchInfo info");
		// 获取匹配好的电话好友列表
		matchedContacts = response.getMatchingResults();

		// 用户本人的手机号
		myPhone = UserInfoStore.getInstance(getApplicationContext()).getPhoneNumber();

		// 根据与服务返回的匹配好的电话好友列表设置通讯录列表中好友状态
		for (int i = 0; i < matchedContacts.size(); i++) {
			// For each server match, every address-book entry with the same number is marked as
			// registered and given the match's contact id, so duplicate entries for one number are
			// all updated.
			String phoneNum = matchedContacts.get(i).getPhoneNum();
			String contactId = matchedContacts.get(i).getContactId();
			for (int j = 0; j < allContacts.size(); j++) {
				if (phoneNum.equals(allContacts.get(j).getPhoneNum())) {
					allContacts.get(j).setStatus(PhoneContact.FriendStatus.FegisterFriend);
					allContacts.get(j).setContactId(contactId);
				}
			}
		}

		// 根据本地好友ID设置通讯录列表中已添加好友的状态
		List<UserInfo> friends = contactManager.getSelectedFriends();
		// Runs after the registration pass. An entry whose contact id equals a local friend's user
		// id therefore ends as AlreadyFriend, even if it was just marked registered.
		for (int j = 0; j < allContacts.size(); j++) {
			for (int k = 0; k < friends.size(); k++) {
				String friendId =friends.get(k).getUserId();
				PhoneContact contactInfo = allContacts.get(j);
				if (contactInfo.getContactId().equals(friendId)) {
					contactInfo.setStatus(PhoneContact.FriendStatus.AlreadyFriend);
				}
			}
		}

        // 移除自己的联系人信息
        List<PhoneContact> myContacts=new ArrayList<PhoneContact>();
        // Keeps every entry whose number differs from the user's own stored number. With three
        // contacts, one of which carries that number, two remain.
        for (int i = 0; i < allContacts.size(); i++) {
            PhoneContact contactInfo = allContacts.get(i);
            if (!contactInfo.getPhoneNum().equals(myPhone)) {
                myContacts.add(contactInfo);
            }

        }
        // allContacts now refers to a new list, and the previous list object is unchanged. Code
        // that needs the filtered contacts must read this field again rather than keep an earlier
        // reference.
        allContacts=myContacts;
        // 移除自己的联系人信息结束

		if(matchedContacts.size()>0){
			// With no matches the contacts layout is not made visible and no handler message is
			// sent. The progress dialog is hidden in both branches.
			contactsLayout.setVisibility(View.VISIBLE);
			hideProgressDialog();
			handler1.sendEmptyMessage(0);
		}else{
			Toast.makeText(this, R.string.friends_textview_nofriend, Toast.LENGTH_SHORT).show();
			hideProgressDialog();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addphonecontact);
        Button backBtn = (Button) findViewById(R.id.btn_addphonecontact_back);
        backBtn.setOnClickListener(new AddPhoneContactBackListener(this));

        // 展示“通讯录”字样
        contactsLayout = (RelativeLayout) findViewById(R.id.rl_addphonecontact_listassort_bg);
        ViewUtils.applyBackground(contactsLayout);
        // 实例化管理类
        contactManager = FriendManager.getInstance(getApplicationContext());

        sendBackgroundStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 with result code 1 is handled; other results pass straight to the
        // base class. A blank or missing id changes no status. Only the first contact with that id
        // is marked before the loop stops.
        if (requestCode == 11 && resultCode == 1) {
            String holidayId = data.getStringExtra("INTENT_KEY_HOLIDAY_ID");
            if (StringUtils.isNotBlank(holidayId)) {
                for (PhoneContact contact : allContacts) {
                    if (holidayId.equals(contact.getContactId())) {
                        contact.setStatus(PhoneContact.FriendStatus.FriendRequested);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void initSearchViews() {
        searchEdit = (MyEdittext) findViewById(R.id.myet_addphonecontact_edit);
        searchEdit.addTextChangedListener(new AddPhoneContactSearchWatcher(this));

        // 实例化索引控件
        assortView = (FriendsAssortView) findViewById(R.id.fav_addphonecontact_assort);
        // 实例化ExpandableListView控件
        contactList = (ExpandableListView) findViewById(R.id.elv_addphonecontact_contactlist);
        // 实例化ContactsExpandableAdapter对象
        adapter = new ContactsExpandableAdapter(this, allContacts);
        // 为可扩展ListView设置适配器
        contactList.setAdapter(adapter);

        setupAssortView();
    }
    
    final void setupAssortView() {
        // 展开所有分组
        for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
            // Expands every group so all contacts show at once. The group count is read once,
            // before the loop.
            contactList.expandGroup(i);
        }

        // The index letters come from the adapter's group keys, so they match the groups just
        // expanded.
        List<String> letters = adapter.getGroupData().getCache().keyList();
        assortView.setLetters(letters);
        assortView.setOnTouchAssortListener(new AddPhoneContactAssortListener(this));
        contactList.setOnGroupClickListener(new AddPhoneContactGroupClickListener(this));    	
    }

    // 搜索内容呈现
    final List<PhoneContact> showToast(String s) {
        // Uses a case-sensitive substring test on the name, so an empty string adds every contact.
        // The returned list is the shared searchResults field itself.
        for (int i = 0; i < allContacts.size(); i++) {
            PhoneContact contactInfo = allContacts.get(i);
            if (contactInfo.getName().contains(s)) {
                searchResults.add(contactInfo);
            }
        }
        return searchResults;
    }   

    // 显示进度并开始加载通讯录
    public void sendBackgroundStatus() {
		// The dialog is hidden in onEvent, once the match reply arrives.
		showProgressDialog();
        new LoadPhoneContactsTask(this).execute();
    }

	// 向服务器发送匹配通讯录好友信息的请求
	public void applyBackgroundViewStyle() {

		Logger.log("RequestPhoneMatchInfo request");
		// Every current contact number is added in list order, duplicates included.
		for (int i = 0; i < allContacts.size(); i++) {
			phoneList.add(allContacts.get(i).getPhoneNum());
		}
		try {
			ResponseListener transport = RequestManager.getInstance().createTransport(this);
			PhoneMatchRequest request = new PhoneMatchRequest(getApplicationContext());
			request.setPhoneNumbers(phoneList);
			transport.onResponse(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

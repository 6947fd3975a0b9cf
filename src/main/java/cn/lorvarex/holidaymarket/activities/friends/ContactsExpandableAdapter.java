/*
 * Backs an expandable list of phone contacts grouped under letter headers, where each row shows a
 * name plus an add button, an invite button or a status label, chosen by the contact's friend
 * status. The constructors fill the contact list, and the four-argument form first renames local
 * contacts whose phone number matches a requested entry. refreshGroups then loads every contact
 * into a FriendCache2 and sorts the group keys and each group's members with the pinyin
 * comparators. All later adapter calls read groups and rows by position from that cache, and each
 * row's buttons get listeners that call back into the activity held here.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.PhoneContact;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Package-visible so the row click listeners can start screens and share from this activity.
     */
    Activity activity;

    private LayoutInflater inflater;

    /**
     * Grouped storage that the adapter reads from; getCache() exposes adding, key sorting and
     * group and item lookup.
     */
    private FriendCache2 groupData = new FriendCache2();

    private PinyinStringComparator groupSorter = new PinyinStringComparator();

    private PinyinRecordComparator contactComparator = new PinyinRecordComparator();

    /**
     * Entries whose phone numbers are matched against local contacts so their name can replace the
     * local one; set only by the four-argument constructor.
     */
    private List<PhoneContact> requested;

    private List<PhoneContact> friends;

    private List<PhoneContact> contacts;

    /**
     * Groups the given list as it is, with no renaming; the list must not be null, because
     * refreshGroups iterates it directly.
     */
    public ContactsExpandableAdapter(Activity activity, List<PhoneContact> contacts) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        this.contacts = contacts;
        refreshGroups();
    }

    public ContactsExpandableAdapter(Activity activity, List<PhoneContact> requested,
                                     List<PhoneContact> friends, List<PhoneContact> contacts) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        this.requested = requested;
        this.friends = friends;
        this.contacts = contacts;

        // Null lists become empty ones, so the matching loops and refreshGroups below need no null
        // checks.
        if (this.requested == null) {
            this.requested = new ArrayList<>();
        }
        if (this.friends == null) {
            this.friends = new ArrayList<>();
        }
        if (this.contacts == null) {
            this.contacts = new ArrayList<>();
        }

        //循环本地联系人
        for(int i = 0; i < this.contacts.size(); i++) {
            // A contact with a null phone number matches no requested entry.
            String phoneNumber1 = this.contacts.get(i).getPhoneNum();
            String contactId = this.contacts.get(i).getContactId();
            String avatar = this.contacts.get(i).getAvatar();

            //与返回内容中的联系人对比找出重复电话号码
            for (int j = 0; j < this.requested.size(); j++) {
                String phoneNumber2 = this.requested.get(j).getPhoneNum();
                // 重复的修改为好友昵称
                if (phoneNumber1 != null && phoneNumber1.equals(phoneNumber2)) {
                    //修改好友本地昵称，并修改好友头像为通讯录头像
                    String nickName = this.requested.get(j).getName();

                    // The new entry keeps the local id, number and avatar but takes the requested
                    // entry's name; e.g. a local contact (id 7, name "Li", avatar a.png) matched
                    // by a requested entry named "Lee" becomes (7, "Lee", same number, a.png).
                    PhoneContact obj = new PhoneContact(contactId, nickName, phoneNumber1, avatar);

                    // Writes into the list passed by the caller (unless it was null); if several
                    // requested entries share a number, the loop keeps going, so the last match's
                    // name wins.
                    this.contacts.set(i, obj);
                }
            }
        }

        refreshGroups();
    }

    /**
     * Adds every contact to the cache, orders the group keys with the pinyin string comparator,
     * then sorts each group's members with the record comparator; both constructors call it once,
     * after the contact list is final.
     */
    private void refreshGroups() {
        for (PhoneContact record: contacts) {
            groupData.getCache().add(record);
        }

        groupData.getCache().sortKeys(groupSorter);

        int groupCount = groupData.getCache().groupCount();
        for (int index = 0; index < groupCount; ++index) {
            // Collections.sort reorders the list returned by groupAt in place, so the order only
            // sticks because that is the cache's own group list.
            Collections.sort(groupData.getCache().groupAt(index), contactComparator);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions index the sorted groups, so children match the order the views show.
        return groupData.getCache().itemAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position within its group, so it is unique only inside one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ContactViewHolder holder;

        // A new row is inflated and its views cached in a holder only when no recycled row is
        // given; a recycled row reuses the holder stored as its tag.
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.listitem_contact_from_addphonecontact, null);
            // The background is applied once per inflated row, not on each rebind.
            ViewUtils.applyBackground((RelativeLayout) convertView.findViewById(R.id.rl_listitem_cfa_bg));

            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_listitem_cfa_item_bg);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_listitem_cfa_phonename);
            holder.addButton = (Button) convertView.findViewById(R.id.btn_listitem_cfa_add);
            holder.addingButton = (Button) convertView.findViewById(R.id.btn_listitem_cfa_adding);
            holder.addedText = (TextView) convertView.findViewById(R.id.tv_listitem_cfa_addend);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        PhoneContact contact = (PhoneContact) groupData.getCache().itemAt(groupPosition, childPosition);
        // A missing contact is printed as a stack trace and null is returned in place of a row.
        if (contact == null) {
            try {
                throw new Exception("根据姓名没找到对应的联系人信息");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // Listeners are rebuilt on every bind, because a recycled row may have shown a different
        // contact.
        holder.addButton.setOnClickListener(new ContactAddClickListener(this, contact));
        holder.addingButton.setOnClickListener(new ContactInviteClickListener(this));

        // Everything is reset to visible first, so a recycled row whose views were hidden shows
        // again; the status branches below then hide what each state does not use.
        holder.addButton.setVisibility(View.VISIBLE);
        holder.nameText.setVisibility(View.VISIBLE);
        holder.itemLayout.setVisibility(View.VISIBLE);

        // AlreadyFriend and FriendRequested show only a label ("已添加" for added, "验证中" for awaiting
        // verification), FegisterFriend shows the add button, and any other status shows the
        // invite button.
        if (contact.getStatus() == PhoneContact.FriendStatus.AlreadyFriend) {
            holder.addButton.setVisibility(View.GONE);
            holder.addingButton.setVisibility(View.GONE);
            holder.addedText.setVisibility(View.VISIBLE);
            holder.addedText.setText("已添加");
        } else if (contact.getStatus() == PhoneContact.FriendStatus.FriendRequested) {
            holder.addButton.setVisibility(View.GONE);
            holder.addingButton.setVisibility(View.GONE);
            holder.addedText.setVisibility(View.VISIBLE);
            holder.addedText.setText("验证中");
        } else if (contact.getStatus() == PhoneContact.FriendStatus.FegisterFriend) {
            holder.addedText.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addingButton.setVisibility(View.GONE);
        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.addingButton.setVisibility(View.VISIBLE);
            holder.addedText.setVisibility(View.GONE);
        }

        holder.nameText.setText(contact.getName());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupData.getCache().groupAt(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.getCache().groupAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupData.getCache().groupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_letter_from_friends, null);
        }

        TextView letterText = (TextView) convertView.findViewById(R.id.tv_listitem_lff_letter);
        // The header letter is the initial of the group's first member, so every group must hold
        // at least one contact.
        PhoneContact contact = (PhoneContact) groupData.getCache().itemAt(groupPosition, 0);
        String name = contact.getName();
        letterText.setText(TextFormatter.getInitial(name));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the same cache the adapter reads from on each call, so callers who change it see the
     * change after notifyDataSetChanged.
     */
    public FriendCache2 getGroupData() {
        return groupData;
    }

    /**
     * Caches one row's views so rebinding skips the findViewById lookups; addingButton is the one
     * wired to inviting.
     */
    private class ContactViewHolder {

        RelativeLayout itemLayout;

        TextView nameText;
        TextView addedText;

        Button addButton;
        Button addingButton;
    }

}

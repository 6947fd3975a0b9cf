/*
 * Shows friends in an ExpandableListView as groups, each with a letter header above its rows. The
 * constructor feeds every user into the GroupedList held by its FriendCache and sorts it once. All
 * later lookups by group and child position read that same cache, which LetterHintPopup also
 * searches by key through getDataSource. Rows reuse inflated views through a ViewHolder stored in
 * the view tag.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 按首字母分组显示好友列表的适配器
 */
public class FriendsExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the grouped data; the GroupedList it returns puts each user into a group according to
     * that list's key extractor.
     */
    private FriendCache dataSource = new FriendCache();
    private DisplayImageOptions imageLoader = ImageLoader.getDefaultOptions();

    private Context context;
    private List<UserInfo> items;
    private LayoutInflater inflater;

    private PinyinNameComparator childComparator = new PinyinNameComparator();
    private PinyinStringComparator groupComparator = new PinyinStringComparator();

    public FriendsExpandableAdapter(Context context, List<UserInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // A null list becomes an empty one, which gives zero groups rather than a failure in
        // buildGroups.
        if (this.items == null) {
            this.items = new ArrayList<UserInfo>();
        }
        buildGroups();
    }

    /**
     * The first user with a new key creates that group and appends the key, so keys start in the
     * order they are met; for example keys B, A, B give [B, A], and sorting turns that into [A,
     * B]. Groups are found by key, so reordering only the key list keeps each group attached to
     * its key.
     */
    private void buildGroups() {
        GroupedList<String, UserInfo> g = dataSource.getCache();
        for (UserInfo u : items) {
            g.add(u);
        }
        // 对分组键及各组内的好友排序
        g.sortKeys(groupComparator);

        int count = g.groupCount();
        for (int i = 0; i < count; i++) {
            // Sorts in place, because groupAt returns the very list stored in the map, so the
            // nickname order persists for later lookups.
            Collections.sort(g.groupAt(i), childComparator);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataSource.getCache().itemAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views looked up once; a recycled row gets its holder
        // back from the tag, and all fields are rebound below because it still shows its previous
        // user.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_friends_from_friends, null);
            RelativeLayout bg = (RelativeLayout) convertView.findViewById(R.id.rl_listitem_fff_bg);
            ViewUtils.applyBackground(bg);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_listitem_fff_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_listitem_fff_username);
            holder.signature = (TextView) convertView.findViewById(R.id.tv_listitem_fff_signature);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_listitem_fff_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfo user = dataSource.getCache().itemAt(groupPosition, childPosition);
        // A blank avatar value (null, empty or only whitespace) shows the built-in male avatar;
        // otherwise the image loader displays it with the default options.
        if (StringUtils.isBlank(user.getAvatar())) {
            holder.avatar.setImageResource(R.drawable.avatar_male);
        } else {
            ImageLoader.displayImage(user.getAvatar(), holder.avatar, imageLoader);
        }
        holder.signature.setText(user.getSignature());
        // A non-empty comment name takes priority over the nickname.
        if (user.getCommentName().equals("")) {
            holder.name.setText(user.getNickName());
        } else {
            holder.name.setText(user.getCommentName());
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataSource.getCache().groupAt(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's list of users, not its key.
        return dataSource.getCache().groupAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dataSource.getCache().groupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_letter_from_friends, null);
        }
        
        TextView letter = (TextView) convertView.findViewById(R.id.tv_listitem_lff_letter);
        // The header text comes from the first member's nickname, not from the group key; every
        // group has at least one member because GroupedList creates a group only while adding an
        // item to it.
        letter.setText(TextFormatter.getInitial(dataSource.getCache().itemAt(groupPosition, 0).getNickName()));
        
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

    public FriendCache getDataSource() {
        return dataSource;
    }

    
    private class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView signature;
        RelativeLayout itemLayout;
    }
}

/*
 * Grid adapter that shows one cell per UserInfo, with the user's avatar loaded through ImageLoader
 * and the user's nickname. Cells follow the view-holder pattern: a new cell is inflated and its
 * child views are looked up once, and the holder is kept in the view tag for reuse. Tapping an
 * avatar runs GridItemClickListener, which makes that cell's container visible with a fade-in.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class FriendGridAdapter extends BaseAdapter {

    public FriendGridAdapter(Context context, List<UserInfo> publishers) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.publishers = publishers;

        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.publishers == null) {
            this.publishers = new ArrayList<>();
        }
    }

    /**
     * Caches the child views of one cell and is stored as that cell's tag.
     */
    class GridViewHolder {
        ImageView avatar;
        TextView friendName;
        RelativeLayout container;

        private GridViewHolder() {
        }
    }

    @Override
    public int getCount() {
        return publishers.size();
    }

    @Override
    public Object getItem(int position) {
        return publishers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder();
            // Inflated with a null parent, so the layout root's layout params are dropped.
            // Background styling is applied only on this first inflation, not on reuse.
            convertView = inflater.inflate(R.layout.griditem_publisher, null);
            LinearLayout root = (LinearLayout) convertView.findViewById(R.id.ll_griditem_publisher_bg);
            ViewUtils.applyBackground(root);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_griditem_publisher_avatar);
            holder.friendName = (TextView) convertView.findViewById(R.id.tv_griditem_publisher_friend);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_griditem_publisher_friend_bg);

            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        DisplayImageOptions options = ImageLoader.getDefaultOptions();
        // Avatar and name are set on every bind, because a reused cell still shows the previous
        // user.
        ImageLoader.displayImage(publishers.get(position).getAvatar(), holder.avatar, options);
        holder.friendName.setText(publishers.get(position).getNickName());
        // A new listener is created on each bind so that it holds this cell's holder.
        holder.avatar.setOnClickListener(new GridItemClickListener(this, holder));

        return convertView;
    }

    private Context context;
    private List<UserInfo> publishers;
    private LayoutInflater inflater;

}

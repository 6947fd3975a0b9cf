/*
 * Shows comments in a list, each row with the author's nickname, the formatted publish time, the
 * text and a round avatar. getView reuses rows through a holder in the view's tag. It sets a
 * default avatar before starting the image load for the author's picture. It then attaches a new
 * avatar click listener bound to that row's comment. The context field is package-visible because
 * that listener reads it.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.custmizeviews.CircleImageView;
import cn.lorvarex.holidaymarket.model.Comment;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论内容的显示Adapter
 */
public class CommentListAdapter extends BaseAdapter {

    /**
     * The empty list here is replaced by the constructor's argument, which is kept rather than
     * copied.
     */
    private List<Comment> items = new ArrayList<Comment>();

    private LayoutInflater inflater;
    
    /**
     * Package-visible so the avatar listener can start activities and show toasts with it.
     */
    Context context;

    /**
     * 初始化
     * 
     * @param inflater  布局填充器
     * @param items  评论数据列表
     * @param context  Activity的Context
     */
    public CommentListAdapter(LayoutInflater inflater, List<Comment> items,Context context) {
        this.inflater = inflater;
        this.items = items;
        this.context=context;
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly, so the caller's later changes show up after the list
        // view refreshes.
        return this.items.size();
    }
    
    @Override
    public Object getItem(int position) {
    	// Delegates to getEntry, so both return the same Comment for a position.
    	return getEntry(position);
    }

    /**
     * 取得指定位置的对象
     * 
     * @param position  位置
     * 
     * @return 对应的对象
     */
    public Comment getEntry(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id.
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ItemViewHolder holder = null;

        // ListView重用View
        if (view == null) {
            holder = new ItemViewHolder();

            // 获得View
            view = inflater.inflate(R.layout.listitem_message, null);

            // 获得背景
            RelativeLayout bkground = (RelativeLayout) view.findViewById(R.id.rl_licomment_bg);
            // The background styling is applied once per inflated row, not again when the row is
            // reused.
            ViewUtils.applyBackground(bkground);
            
            
            
            // 取得头像
            holder.avatar = (CircleImageView) view.findViewById(R.id.iv_licomment_avatar);

            // 取得名字
            holder.nameView = (TextView) view.findViewById(R.id.tv_licomment_name);

            // 取得Time
            holder.timeView = (TextView) view.findViewById(R.id.tv_licomment_time);

            // 取得Content
            holder.contentView = (TextView) view.findViewById(R.id.tv_licomment_content);

            // The holder kept in the tag lets reused rows skip all four view lookups.
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        // Read by position on every bind, so a recycled row always shows the comment now at that
        // position.
        Comment entry = this.items.get(position);

        // 设置name
        holder.nameView.setText(entry.getUserNickname());

        // 设置time
        String formattedDate1 = TimeUtils.formatRelativeTime(entry.getPublishTime());
        // The time is formatted by TimeUtils at bind time.
        holder.timeView.setText(formattedDate1);

        // 设置content
        holder.contentView.setText(entry.getContent());

        // 显示头像
        holder.avatar.setImageDrawable(context.getResources()
                .getDrawable(R.drawable.avatar_male));

        // The default drawable set just above clears a recycled row's old picture, so it shows
        // until this load replaces it.
        DisplayImageOptions options = ImageLoader.getDefaultOptions();
        ImageLoader.displayImage(entry.getUserAvatar(),
        		holder.avatar, options);
        
        // A new listener is made on each bind, so a recycled avatar opens the comment it shows
        // now, not the one it was first bound to.
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this,entry));

        return view;
    }

    /**
     * 单项评论项的显示用Holder
     */
    private class ItemViewHolder {
        /** 头像 */
        CircleImageView avatar;

        /** 名字 */
        TextView nameView;

        /** 时间 */
        TextView timeView;

        /** 发表的内容 */
        TextView contentView;
    }
}

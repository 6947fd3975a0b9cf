/*
 * Binds a list of Commodity entries to friend-buy list rows, reusing recycled rows through a
 * ViewHolder kept in each row's tag. Each row shows a relative publish time, the description, a
 * formatted count taken from the comment count and, when the entry has images, its first image
 * with a tag icon. Tapping a row's background opens the detail screen through
 * FriendBuyClickListener. That listener reads this adapter's context and relationship fields, so
 * both must stay set for as long as rows can be tapped.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class FriendBuyAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's list is kept by reference, not copied. A null list is replaced by an empty one,
     * so getCount returns 0 instead of failing.
     */
    private List<Commodity> items = null;
    private LayoutInflater inflater;
    /**
     * Passed on unchanged as the relationship extra of the detail intent when a row is tapped.
     */
    String relationship = "";
    /**
     * Display options are fetched once in the constructor and reused for every row's image load.
     */
    protected DisplayImageOptions imageLoader;

    public FriendBuyAdapter(Context context, List<Commodity> list,
                            String relationship) {
        this.context = context;
        this.relationship = relationship;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
        if (this.items == null) {
            this.items = new ArrayList<Commodity>();
        }
        this.imageLoader = ImageLoader.getDefaultOptions();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it carries no identity across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its views looked up and its background applied; a
        // recycled row gets its holder back from the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_friend_buy, null);
            viewHolder.bgLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_listitem_friendbuy_bg);
            ViewUtils.applyBackground(viewHolder.bgLayout);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_fb_time);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_fb_content);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_fb_count);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.iv_friendbuy_img);
            viewHolder.tagIconView = (ImageView) convertView
                    .findViewById(R.id.iv_friendbuy_tag_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 给viewHolder中的对象赋值
        Commodity seekCommodityEntry = items.get(position);

        String s = TextFormatter.formatLikeCount(seekCommodityEntry.getCommentCount());
        viewHolder.countView.setText(s);

        String timeInfo = TimeUtils
                .formatRelativeTime(seekCommodityEntry.getPublishTime());
        viewHolder.timeView.setText(timeInfo);
        viewHolder.contentView.setText(seekCommodityEntry.getDescription());

        //无图时隐藏图片和标签
        if (seekCommodityEntry.getImageList().size() <= 0) {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.tagIconView.setVisibility(View.GONE);
        }else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.tagIconView.setVisibility(View.VISIBLE);
            // Only element 0 of the image list is loaded, even when the entry has several images.
            ImageLoader.displayImage(seekCommodityEntry.getImageList().get(0), viewHolder.imageView, imageLoader);
        }

        // A new listener is attached on every bind, so a recycled row opens the entry it shows now
        // rather than the one it was first built for.
        viewHolder.bgLayout.setOnClickListener(new FriendBuyClickListener(this, seekCommodityEntry));
        return convertView;
    }

    private class ViewHolder {
        LinearLayout bgLayout;
        TextView timeView;
        TextView contentView;
        TextView countView;
        ImageView imageView;
        ImageView tagIconView;
    }
}

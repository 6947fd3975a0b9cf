/*
 * Binds the caller's list of UserCommodityInfo entries to rows of the compact search goods layout;
 * ViewModeToggleListener installs this adapter for its small-image mode. The constructor keeps the
 * list reference as is, so counts and lookups read it directly and the caller owns changes to it.
 * getView recycles rows through a ViewHolder stored in the view tag. It then decides which parts
 * show from the commodity type, the target user's relationship and the like records in
 * UserInfoStore. Item ids are simply positions.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
    /**
     * Replaced in the constructor by the caller's list reference.
     */
    private List<UserCommodityInfo> goods = new ArrayList<UserCommodityInfo>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Default ImageLoader display options, reused for every image load in getView.
     */
    protected DisplayImageOptions imageLoader;

    public GoodsListAdapter(Context context, LayoutInflater inflater,
                            List<UserCommodityInfo> goods) {
        this.inflater = inflater;
        this.context = context;
        this.goods = goods;
        imageLoader = ImageLoader.getDefaultOptions();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts whenever entries before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflation and view lookups happen once per new row; recycled rows get their holder back
        // from the tag set at the end of this branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_search_goodslist,
                    null);

            // The background is applied only when the row is first inflated.
            ViewUtils.applyBackground((RelativeLayout) convertView.findViewById(R.id.rl_listitem_sg_bg));

            holder.goodsImage = (ImageView) convertView
                    .findViewById(R.id.iv_listitem_sg_goodsimg);
            holder.times = (TextView) convertView.findViewById(R.id.tv_listitem_sg_times);
            holder.originalPrice = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sg_originalprice);
            holder.price = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sg_price);
            holder.describe = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sg_describe);
            holder.likeCount = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sg_like_count);
            holder.likeCheckBox = (CheckBox) convertView
                    .findViewById(R.id.cb_listitem_sg_like);
            holder.commentIcon = (ImageView) convertView
                    .findViewById(R.id.iv_sg_comment);
            holder.commentCount = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sg_comment_count);
            // countLayout is toggled below by relationship and timeLayout by commodity type.
            holder.countLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_listitem_sg_countlayout);
            holder.timeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_listitem_sg_time);
            holder.seekTag = (ImageView) convertView.findViewById(R.id.iv_tag_seek);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserCommodityInfo info = goods.get(position);
        Commodity commodity = info.getCommodity();
        // A row whose commodity is null is hidden.
        if (commodity == null) {
            convertView.setVisibility(View.GONE);
        } else {
            // Visibility must be restored here, since a recycled view may have been hidden for a
            // row whose commodity was null.
            convertView.setVisibility(View.VISIBLE);
            List<String> imageList = commodity.getImageList();
            // Type-one rows show the time area and like views, and they need a non-empty image
            // list because the first entry is read directly. Other rows remove the time area with
            // GONE, show seekTag and use search_seek_default when there are no images. Both
            // branches set the same four views, so recycled rows never keep the other type's
            // state.
            if (commodity.isTypeOne()) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.seekTag.setVisibility(View.GONE);
                holder.likeCheckBox.setVisibility(View.VISIBLE);
                holder.likeCount.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(imageList.get(0), holder.goodsImage, imageLoader);
            } else {
                holder.timeLayout.setVisibility(View.GONE);
                holder.seekTag.setVisibility(View.VISIBLE);
                holder.likeCheckBox.setVisibility(View.GONE);
                holder.likeCount.setVisibility(View.GONE);
                if (imageList !=null && imageList.size()>0) {
                    ImageLoader.displayImage(imageList.get(0), holder.goodsImage, imageLoader);
                } else {
                    holder.goodsImage.setImageResource(R.drawable.search_seek_default);
                }
            }
            // The count area turns INVISIBLE, keeping its space, only when the relationship equals
            // "3"; the constant-first comparison sends a null relationship to the visible branch.
            if ("3".equals(info.getTargetUser().getRelationship())) {
                holder.countLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.countLayout.setVisibility(View.VISIBLE);
            }
            holder.times.setText(TimeUtils.formatRelativeTime(commodity.getPublishTime()));
            holder.originalPrice.setText(commodity
                    .getOriginalPriceFormatted());
            holder.price.setText(commodity.getPriceFormatted());
            holder.describe.setText(commodity.getDescription());

            // Positive counts are formatted by TextFormatter.formatLikeCount; zero or less is
            // shown as the bare number, e.g. 0 gives "0".
            int commentCount = commodity.getCommentCount();
            if (commentCount > 0) {
                holder.commentCount.setText(TextFormatter.formatLikeCount(commentCount));
            } else {
                holder.commentCount.setText("" + commentCount);
            }

            //界面显示地方有个小心心，用于显示是否赞过该条商品信息
            //小心心旁边的数字表示总的赞数量
            if (UserInfoStore.getInstance(context).containsWorth(commodity.getCommodityId())) {
                // The heart is checked when UserInfoStore holds this commodity id, and it is reset
                // on every bind so a recycled row does not keep the previous state.
                holder.likeCheckBox.setChecked(true);
                int worthCount = commodity.getWorthCount();
                if (worthCount > 0) {
                    // The liked case passes true as a second argument to formatLikeCount, while
                    // the unliked case below uses the one-argument form.
                    holder.likeCount.setText(TextFormatter.formatLikeCount(worthCount, true));
                } else {
                    holder.likeCount.setText("" + worthCount);
                }
            } else {
                holder.likeCheckBox.setChecked(false);
                if (commodity.getWorthCount() > 0) {
                    holder.likeCount.setText(TextFormatter.formatLikeCount(commodity.getWorthCount()));
                } else {
                    holder.likeCount.setText("" + commodity.getWorthCount());
                }
            }
        }
        return convertView;
    }

    /**
     * Keeps the child views found at inflation so binding does not repeat findViewById.
     */
    private class ViewHolder {
        TextView times;
        ImageView goodsImage;
        TextView originalPrice;
        TextView describe;
        TextView price;
        TextView likeCount;
        LinearLayout likeAndCommentBg;
        CheckBox likeCheckBox;
        ImageView commentIcon;
        TextView commentCount;
        RelativeLayout countLayout;
        RelativeLayout timeLayout;
        ImageView seekTag;
    }
}

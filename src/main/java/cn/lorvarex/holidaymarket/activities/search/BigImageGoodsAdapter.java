/*
 * Binds a list of UserCommodityInfo entries to rows inflated from the big-image search layout for
 * an AdapterView. The constructor keeps the caller's list itself, so getCount, getItem and getView
 * read its current contents and the caller owns any changes to it. getView reuses recycled rows
 * through a ViewHolder kept in the view tag. It then shows or hides parts of the row based on the
 * commodity's type, the target user's relationship and whether UserInfoStore records a like for
 * this commodity. Positions map directly to list indices, and each item id is its position.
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

public class BigImageGoodsAdapter extends BaseAdapter {
    /**
     * Overwritten in the constructor with the caller's list reference, which is shared rather than
     * copied.
     */
    private List<UserCommodityInfo> goods = new ArrayList<UserCommodityInfo>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Display options passed to every ImageLoader.displayImage call in getView, taken once from
     * ImageLoader.getDefaultOptions in the constructor.
     */
    protected DisplayImageOptions imageLoader;

    public BigImageGoodsAdapter(Context context, LayoutInflater inflater,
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
        // The id is the index itself, so it changes whenever entries are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and its child views looked up once; the holder goes into the tag
        // so later calls with this recycled view skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_search_goods_biglist,
                    null);

            // The background is applied only on inflation, so recycled rows keep it.
            ViewUtils.applyBackground((RelativeLayout)convertView.findViewById(R.id.rl_listitem_sgb_bg));

            holder.goodsImage = (ImageView) convertView
                    .findViewById(R.id.iv_listitem_sgb_goodsimg);
            holder.times = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sgb_times);
            holder.originalPrice = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sgb_originalprice);
            holder.price = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sgb_price);
            holder.describe = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sgb_describe);
            holder.likeCount = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sgb_like_count);
            // likeAndCommentBg and likeAndCommentContainer are found by the same id, so both
            // fields point at the same LinearLayout; only likeAndCommentContainer is changed
            // below.
            holder.likeAndCommentBg = (LinearLayout) convertView
            .findViewById(R.id.ll_listitem_sgb_likeandcomment_bg);
            holder.likeCheckBox = (CheckBox) convertView
                    .findViewById(R.id.cb_listitem_sgb_like);
            holder.commentIcon = (ImageView) convertView
                    .findViewById(R.id.iv_sgb_comment);
            holder.commentCount = (TextView) convertView
                    .findViewById(R.id.tv_listitem_sgb_comment_count);
            holder.likeAndCommentContainer = (LinearLayout) convertView
                    .findViewById(R.id.ll_listitem_sgb_likeandcomment_bg);
            holder.priceLayout = (RelativeLayout)convertView
                    .findViewById(R.id.rl_listitem_sgb_price_bglayout);
            holder.seekTag = (ImageView) convertView.findViewById(R.id.iv_tag_seek);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserCommodityInfo info = goods.get(position);
        Commodity commodity = info.getCommodity();
        // A row with no commodity is hidden.
        if (commodity == null) {
            convertView.setVisibility(View.GONE);
        } else {
            // Visibility is reset on every bind because a recycled view may have been hidden for
            // an earlier row with a null commodity.
            convertView.setVisibility(View.VISIBLE);
            List<String> imageList = commodity.getImageList();
            // Both branches set all four of priceLayout, seekTag, likeCheckBox and likeCount, so a
            // recycled row never keeps the state of the other type. Type-one commodities need at
            // least one image, since the first is read directly. Other types fall back to
            // search_seek_default when the image list is null or empty.
            if (commodity.isTypeOne()) {
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.seekTag.setVisibility(View.GONE);
                holder.likeCheckBox.setVisibility(View.VISIBLE);
                holder.likeCount.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(imageList.get(0), holder.goodsImage,
                        imageLoader);
            } else {
                // INVISIBLE keeps the price area's space in the layout, unlike the GONE used for
                // the like views.
                holder.priceLayout.setVisibility(View.INVISIBLE);
                holder.seekTag.setVisibility(View.VISIBLE);
                holder.likeCheckBox.setVisibility(View.GONE);
                holder.likeCount.setVisibility(View.GONE);
                if (imageList != null && imageList.size() > 0) {
                    ImageLoader.displayImage(imageList.get(0), holder.goodsImage,
                            imageLoader);
                } else {
                    holder.goodsImage.setImageResource(R.drawable.search_seek_default);
                }
            }
            // The like-and-comment area is hidden, keeping its space, only when the relationship
            // string equals "3"; with the constant on the left, a null relationship takes the
            // visible branch.
            if ("3".equals(info.getTargetUser().getRelationship())) {
                holder.likeAndCommentContainer.setVisibility(View.INVISIBLE);
            } else {
                holder.likeAndCommentContainer.setVisibility(View.VISIBLE);
            }
            holder.times.setText(TimeUtils
                    .formatRelativeTime(commodity.getPublishTime()));
            holder.originalPrice.setText(commodity
                    .getOriginalPriceFormatted());
            holder.price.setText(commodity.getPriceFormatted());
            holder.describe.setText(commodity.getDescription());

            // Positive counts go through TextFormatter.formatLikeCount; zero or a negative count
            // is shown as its plain number, so 0 becomes "0".
            int commentCount = commodity.getCommentCount();
            if (commentCount > 0) {
                holder.commentCount.setText(TextFormatter.formatLikeCount(commentCount));
            } else {
                holder.commentCount.setText(""+commentCount);
            }

            //界面显示地方有个小心心，用于显示是否赞过该条商品信息
            //小心心旁边的数字表示总的赞数量
            if (UserInfoStore.getInstance(context).containsWorth(commodity.getCommodityId())) {
                // A commodity counts as liked when UserInfoStore holds its id; the checked state
                // is set on every bind because a recycled row carries the previous row's state.
                holder.likeCheckBox.setChecked(true);
                int worthCount = commodity.getWorthCount();
                if (worthCount > 0) {
                    // The liked branch passes true as formatLikeCount's second argument, while the
                    // unliked branch uses the one-argument form; both print non-positive counts as
                    // plain numbers.
                    holder.likeCount.setText(TextFormatter.formatLikeCount(worthCount, true));
                } else {
                    holder.likeCount.setText("" + worthCount);
                }
            } else {
                holder.likeCheckBox.setChecked(false);
                if (commodity.getWorthCount() > 0) {
                    holder.likeCount.setText(TextFormatter.formatLikeCount(commodity.getWorthCount()));
                } else {
                    holder.likeCount.setText(""+commodity.getWorthCount());
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the child views found at inflation so each bind can update them without searching the
     * view tree.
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
        LinearLayout likeAndCommentContainer;
        RelativeLayout priceLayout;
        ImageView seekTag;
    }
}

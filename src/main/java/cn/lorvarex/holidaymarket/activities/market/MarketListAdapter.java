/*
 * Backs a list of market posts in which each UserCommodityInfo becomes a goods card or a seek
 * card, with a carousel row inserted at list position 2. getCount and getItem map list positions
 * to items by skipping that slot. getView inflates or reuses a tagged ViewHolder, picks the card
 * type from isTypeOne(), fills the body with bindGoodsCard or bindSeekCard and then the header
 * with bindHeader. Those binders attach the click listeners of this package, which reach back
 * through the adapter's activity to start screens and read UserInfoStore.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.app.Activity;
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
import cn.lorvarex.holidaymarket.model.FriendRelation;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.response.UserAvatarsResponse;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the market list, which mixes commodity cards with one carousel row at CAROUSEL_POSITION.
 * List positions after the carousel are shifted by one against the items list.
 */
public class MarketListAdapter extends BaseAdapter {
    // List position that shows the carousel instead of an item
    private static final int CAROUSEL_POSITION = 2;
    /**
     * Stays null until setLocationClient is called; each new CarouselView gets whatever value is
     * held at that moment.
     */
    private LocationClient locationClient;

    /**
     * Package-private so the listeners in this package can use it as the context for intents,
     * toasts and UserInfoStore.
     */
    Activity activity;

    /**
     * Returned by getItem for the carousel slot.
     */
    private UserAvatarsResponse carousel;
    /**
     * The constructor replaces this list with the caller's reference, so changes the caller makes
     * to that list appear after the next redraw.
     */
    private List<UserCommodityInfo> items = new ArrayList<UserCommodityInfo>();
    private LayoutInflater inflater;

    /**
     * Used only for the big commodity image; avatars use the loader's default or avatar options
     * instead.
     */
    protected DisplayImageOptions imageOptions;

    public MarketListAdapter(Activity activity, LayoutInflater inflater,
                             List<UserCommodityInfo> items) {
        this.inflater = inflater;
        this.activity = activity;
        this.items = items;
        this.imageOptions = ImageLoader.getDefaultOptions();

    }

    @Override
    public int getCount() {
        // Adds one row for the carousel, which getView draws at CAROUSEL_POSITION once the list
        // reaches it. With 5 items the count is 6.
        int count = items.size();
        // A list of 0 or 1 items gets no extra row, since the list never reaches the carousel
        // slot.
        if (count >= CAROUSEL_POSITION) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Position 2 is always the carousel slot, even when carousel is null.
        Object result;
        // Positions 0 and 1 map straight to items; position 5, for example, reads items.get(4)
        // because the carousel takes one slot.
        if (position < CAROUSEL_POSITION) {
            result = items.get(position);
        } else if (position == CAROUSEL_POSITION) {
            result = carousel;
        } else {
            result = items.get(position - 1);
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts whenever items are added or removed above a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.log("GoodsFromFriendListAdapter getView");
        ViewHolder holder = null;
        // convertView is ignored for this slot; a new CarouselView is built every time position 2
        // is drawn.
        if (position == CAROUSEL_POSITION) {
            CarouselView carouselView = new CarouselView(activity, inflater);
            carouselView.setLocationClient(locationClient);

            convertView = carouselView.getView();
        } else {
            // A view without a tag wasn't built here as a card, so a fresh card is inflated rather
            // than casting its tag.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.listitem_latest_commodity, null
                );
                holder.a = (RelativeLayout) convertView
                        .findViewById(R.id.rl_listitem_gff_bg);
                ViewUtils.applyBackground(holder.a);

                holder.b = (ImageView) convertView
                        .findViewById(R.id.iv_listitem_gff_avatar);
                holder.c = (TextView) convertView
                        .findViewById(R.id.tv_listitem_gff_info_username);
                holder.d = (ImageView) convertView
                        .findViewById(R.id.iv_listitem_gff_info_relation);
                holder.g = (TextView) convertView
                        .findViewById(R.id.tv_listitem_gff_info_publish_time);

                holder.e = (ImageView) convertView
                        .findViewById(R.id.iv_listitem_big_image);

				/* GOODS CARD */
                holder.r = (LinearLayout) convertView
                        .findViewById(R.id.ll_listitem_gff_action_bg);
                holder.f = (ImageView) convertView
                        .findViewById(R.id.iv_commodity_discount_brand);
                holder.i = (TextView) convertView
                        .findViewById(R.id.tv_listitem_gff_price);
                holder.j = (TextView) convertView
                        .findViewById(R.id.tv_listitem_gff_original_price);
                holder.k = (TextView) convertView
                        .findViewById(R.id.tv_listitem_gff_description);
                holder.h = (CheckBox) convertView
                        .findViewById(R.id.cb_listitem_gff_like);
                holder.l = (TextView) convertView
                        .findViewById(R.id.tv_listitem_gff_like_count);
                holder.m = (RelativeLayout) convertView
                        .findViewById(R.id.rl_listitem_gff_like_bg);
                holder.n = (RelativeLayout) convertView
                        .findViewById(R.id.rl_listitem_gff_comment_bg);
                holder.o = (TextView) convertView
                        .findViewById(R.id.tv_listitem_gff_comment);
                holder.p = (ImageView) convertView
                        .findViewById(R.id.iv_commodity_tag_new);
                holder.q = (ImageView) convertView
                        .findViewById(R.id.iv_listitem_gff_haved);
                holder.s = (ImageView) convertView
                        .findViewById(R.id.iv_commodity_tag_recommend);
				/* SEEK CARD */
                holder.v = (LinearLayout) convertView
                        .findViewById(R.id.ll_listitem_seek_action_bg);
                holder.t = (RelativeLayout) convertView
                        .findViewById(R.id.rl_listitem_gff_info_bg);
                holder.u = (RelativeLayout) convertView
                        .findViewById(R.id.rl_listitem_seek_info_bg);
                holder.w = (TextView) convertView
                        .findViewById(R.id.tv_listitem_seek_description);
                holder.B = (TextView) convertView
                        .findViewById(R.id.tv_listitem_seek_comment);
                holder.z = (RelativeLayout) convertView
                        .findViewById(R.id.rl_listitem_seek_info_bg);
                holder.A = (LinearLayout) convertView
                        .findViewById(R.id.ll_listitem_seek_tag_bg);
                holder.y = (RelativeLayout) convertView
                        .findViewById(R.id.rl_listitem_seek_like_bg);
                // Storing the holder lets the next reuse of this view skip every findViewById
                // lookup.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Clear listeners left from a recycled view before rebinding
            holder.h.setOnCheckedChangeListener(null);
            holder.m.setOnClickListener(null);
            // With an empty list the card is returned without binding any data.
            if (items.size() < 1) {
                return convertView;
            }
            UserCommodityInfo userCommodityInfo = null;
            // Same index mapping as getItem: position 4 reads items.get(3).
            if (position < CAROUSEL_POSITION) {
                userCommodityInfo = items.get(position);
            } else if (position > CAROUSEL_POSITION) {
                userCommodityInfo = items.get(position - 1);
            }
            // An entry missing its info, target user or commodity yields null instead of a bound
            // view.
            if (userCommodityInfo == null || holder == null) {
                return null;
            }

            final FriendRelation friendDatum = userCommodityInfo.getTargetUser();
            if (friendDatum == null) {
                return null;
            }
            final Commodity commodity = userCommodityInfo.getCommodity();
            if (commodity == null) {
                return null;
            }
            // Both card groups get their visibility set on every bind, because a recycled view may
            // still carry the other card type's state.
            if (commodity.isTypeOne()) {//如果是商品的话，显示商品卡片的样式，隐藏其他的样式
                holder.u.setVisibility(View.GONE);
                holder.v.setVisibility(View.GONE);
                holder.r.setVisibility(View.VISIBLE);
                holder.t.setVisibility(View.VISIBLE);
                holder.f.setVisibility(View.VISIBLE);
                bindGoodsCard(holder, commodity, friendDatum);
            } else {//其他的，显示求购的样式
                holder.u.setVisibility(View.VISIBLE);
                holder.v.setVisibility(View.VISIBLE);
                holder.r.setVisibility(View.GONE);
                holder.t.setVisibility(View.GONE);
                holder.f.setVisibility(View.GONE);
                bindSeekCard(holder, commodity, friendDatum);
            }
            // The header is bound after the body for both card types.
            bindHeader(holder, commodity, friendDatum);
        }
        return convertView;
    }

    /**
     * Only carousels built after this call get the new client; rows already drawn keep the old
     * one.
     */
    public void setLocationClient(LocationClient client) {
        locationClient = client;
    }

    private void bindHeader(final ViewHolder holder, final Commodity commodity,
                            final FriendRelation friendDatum) {
        // 加载头像
        if ("3".equals(friendDatum.getRelationship())) {
            ImageLoader.displayImage(friendDatum.getAvatar(), holder.b);
        } else {
            holder.b.setImageResource(R.drawable.avatar_male);
            final DisplayImageOptions displayOptions = ImageLoader
                    .getAvatarOptions();
            ImageLoader.displayImage(
                    friendDatum.getAvatar(),
                    holder.b,
                    displayOptions
            );
        }
        /**
         * 点击头像的反应
         */
        holder.b.setOnClickListener(new FriendAvatarClickListener2(this, friendDatum));
        // 设置用户昵称
        holder.c.setText(friendDatum.getDisplayName());
        // 设置发布的时间
        holder.g.setText(TimeUtils.formatRelativeTime(commodity.getPublishTime()));
    }

    /**
     * 添加求购类别的数据
     *
     * @param holder
     */
    private void bindSeekCard(final ViewHolder holder,
                              final Commodity commodity,
                              final FriendRelation friendDatum
    ) {
        // The comment count is formatted with the same helper used for like counts.
        holder.w.setText(commodity.getDescription());
        holder.B.setText(TextFormatter.formatLikeCount(commodity.getCommentCount()));
        // The info area, the like area and the seek info area each get their own listener: goods
        // detail, group chat and seek detail.
        holder.z
                .setOnClickListener(new GoodsClickListener(this, commodity, friendDatum));
        holder.y.setOnClickListener(new GroupChatClickListener2(this, friendDatum));
        holder.u
                .setOnClickListener(new SeekClickListener(this, friendDatum, commodity)
                );
        // The image list only decides whether the tag bar is shown; its entries aren't bound here.
        List<String> tags = commodity.getImageList();
        //寻找类型的标签
        if (tags == null || tags.size() == 0) {
            holder.A.setVisibility(View.GONE);
        } else {
            holder.A.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 如果是商品的话，添加商品类别的数据
     *
     * @param holder
     */
    private void bindGoodsCard(final ViewHolder holder,
                               final Commodity commodity,
                               final FriendRelation friendDatum
    ) {
        // The status-two badge matches GoodsClickListener, which ignores taps on commodities with
        // that status.
        if (commodity.isStatusTwo()) {
            holder.q.setVisibility(View.VISIBLE);
        } else {
            holder.q.setVisibility(View.GONE);
        }
        commodity.showDiscount(activity.getResources(), holder.f);
        // Relationship "3" hides the action bar that getView made visible just before this call,
        // so the last setting wins.
        if (friendDatum.getRelationship().equals("3")) {
            holder.r.setVisibility(View.GONE);
        } else {
            holder.r.setVisibility(View.VISIBLE);
        }
        // 设置留言的内容
        holder.o.setText(TextFormatter.formatLikeCount(commodity.getCommentCount()));
        holder.n.setOnClickListener(new GoodsDetailCheckedClickListener(this, commodity, friendDatum));
        holder.a.setOnClickListener(
                new GoodsDetailOpenClickListener(
                        this, commodity, friendDatum
                )
        );
        if (commodity.isNewLevel()) {
            holder.p.setVisibility(View.VISIBLE);
        } else {
            holder.p.setVisibility(View.GONE);
        }
        if (commodity.isRecommended()) {
            holder.s.setVisibility(View.VISIBLE);
        } else {
            holder.s.setVisibility(View.GONE);
        }
        // 加载商品图片
        List<String> images = commodity.getImageList();
        // Goods cards are expected to carry at least one image, since only the first entry is
        // read.
        ImageLoader.displayImage(images.get(0), holder.e, this.imageOptions);
        holder.i.setText(commodity.getPrice());
        holder.j.setText(commodity.getOriginalPrice());
        holder.k.setText(commodity.getDescription());
        // The liked state comes from the local store and is applied while no checked listener is
        // attached, so it triggers no toggle handling.
        boolean isWorth = UserInfoStore.getInstance(activity)
                .containsWorth(commodity.getCommodityId());
        if (isWorth == true) {
            holder.h.setChecked(true);
        } else {
            holder.h.setChecked(false);
        }
        // like by me
        if (UserInfoStore.getInstance(activity).isLoggedIn() == false) {
            holder.h.setEnabled(false);
            holder.h.setClickable(false);
            holder.m.setClickable(false);
        } else if (friendDatum.getTargetUserId().equals(
                UserInfoStore.getInstance(activity).getUserId()
        )) {
            holder.h.setEnabled(false);
            holder.h.setClickable(false);
            holder.m.setClickable(false);
        } else {
            holder.h.setEnabled(true);
            holder.h.setClickable(true);
            holder.m.setClickable(true);
        }
        // Attached only after setChecked above, so the initial state doesn't fire the new
        // listener.
        holder.h.setOnCheckedChangeListener(new CountToggleListener(this, commodity, holder));
        holder.m.setOnClickListener(new CheckToggleClickListener(this, friendDatum, holder));
        // The like count is formatted together with whether the current user has liked it.
        holder.l.setText(TextFormatter.formatLikeCount(commodity.getWorthCount(),
                isWorth
        ));
    }

    /**
     * Caches the card's child views under the letters assigned in getView, so a reused row skips
     * the lookups.
     */
    class ViewHolder {
        RelativeLayout a;
        ImageView b;
        TextView c;
        ImageView d;
        ImageView e;
        ImageView f;
        TextView g;
        CheckBox h;
        TextView i;
        TextView j;
        TextView k;
        TextView l;
        RelativeLayout m;
        RelativeLayout n;
        TextView o;
        ImageView p;
        ImageView q;
        LinearLayout r;
        ImageView s;
        RelativeLayout t;
        RelativeLayout u;
        LinearLayout v;
        TextView w;
        ImageView x;
        RelativeLayout y;
        RelativeLayout z;
        LinearLayout A;
        TextView B;
    }
}

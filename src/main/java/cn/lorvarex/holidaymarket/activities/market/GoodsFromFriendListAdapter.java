/*
 * Backs a ListView of friends' posts, each a UserCommodityInfo that pairs a FriendRelation (the
 * poster) with a Commodity. getView recycles rows through a ViewHolder kept as the view's tag. It
 * shows either the goods section or the seek section of one shared layout, depending on isTypeOne,
 * binds that section, and then binds the shared header. Every tappable part gets a fresh small
 * listener holding this adapter, whose package-private activity field the listener uses for
 * intents, toasts and UserInfoStore. On goods rows, a tap on the like background toggles the like
 * checkbox, and the checkbox's change listener does the worth update.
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
import cn.lorvarex.holidaymarket.model.UserInfo;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GoodsFromFriendListAdapter
        extends BaseAdapter {
    /**
     * Package-private so the listener classes in this package can start activities and show toasts
     * from it; it is also the context for every UserInfoStore lookup.
     */
    Activity activity;
    private LayoutInflater inflater;
    /**
     * Used only for the large commodity image; avatars load with ImageLoader.getAvatarOptions in
     * bindHeader.
     */
    protected DisplayImageOptions imageOptions;
    /**
     * The empty list is replaced in the constructor, which keeps the caller's list object itself,
     * so changes the caller makes to it show up when the list view next redraws.
     */
    private List<UserCommodityInfo> items = new ArrayList();

    public GoodsFromFriendListAdapter(Activity paramActivity, LayoutInflater paramLayoutInflater, List<UserCommodityInfo> paramList) {
        this.inflater = paramLayoutInflater;
        this.activity = paramActivity;
        this.items = paramList;
        this.imageOptions = ImageLoader.getDefaultOptions();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    /**
     * Ids are simply positions, so they are not stable when the list changes.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
        final ViewHolder localViewHolder;
        Logger.debug("GoodsFromFriendListAdapter getView");
        // A view without a tag was not built by this method, so it is inflated anew instead of
        // being cast.
        if ((convertView != null) && (convertView.getTag() != null)) {
            localViewHolder = (ViewHolder) convertView.getTag();
        } else {
            localViewHolder = new ViewHolder();
            // All subview lookups happen once per inflated row; rebinding a recycled row only
            // reads the holder.
            convertView = this.inflater.inflate(R.layout.listitem_latest_commodity, null);

            localViewHolder.goodsBg = (RelativeLayout) convertView.findViewById(R.id.rl_listitem_gff_bg);
            // Runs once when the row is created, not on each rebind.
            ViewUtils.applyBackground(localViewHolder.goodsBg);
            localViewHolder.avatar = ((ImageView) convertView.findViewById(R.id.iv_listitem_gff_avatar));
            localViewHolder.username = ((TextView) convertView.findViewById(R.id.tv_listitem_gff_info_username));
            localViewHolder.relationIcon = ((ImageView) convertView.findViewById(R.id.iv_listitem_gff_info_relation));
            localViewHolder.publishTime = ((TextView) convertView.findViewById(R.id.tv_listitem_gff_info_publish_time));
            localViewHolder.bigImage = ((ImageView) convertView.findViewById(R.id.iv_listitem_big_image));
            localViewHolder.goodsActionBg = ((LinearLayout) convertView.findViewById(R.id.ll_listitem_gff_action_bg));
            localViewHolder.friendTag = ((ImageView) convertView.findViewById(R.id.iv_friend_tag));
            localViewHolder.price = ((TextView) convertView.findViewById(R.id.tv_listitem_gff_price));
            localViewHolder.originalPrice = ((TextView) convertView.findViewById(R.id.tv_listitem_gff_original_price));
            localViewHolder.description = ((TextView) convertView.findViewById(R.id.tv_listitem_gff_description));
            localViewHolder.likeCheckBox = ((CheckBox) convertView.findViewById(R.id.cb_listitem_gff_like));
            localViewHolder.likeCount = ((TextView) convertView.findViewById(R.id.tv_listitem_gff_like_count));

            localViewHolder.likeBg = ((RelativeLayout) convertView.findViewById(R.id.rl_listitem_gff_like_bg));
            localViewHolder.commentBg = ((RelativeLayout) convertView.findViewById(R.id.rl_listitem_gff_comment_bg));
            localViewHolder.commentText = ((TextView) convertView.findViewById(R.id.tv_listitem_gff_comment));
            localViewHolder.newTag = ((ImageView) convertView.findViewById(R.id.iv_commodity_tag_new));
            localViewHolder.havedTag = ((ImageView) convertView.findViewById(R.id.iv_listitem_gff_haved));
            localViewHolder.recommendTag = ((ImageView) convertView.findViewById(R.id.iv_commodity_tag_recommend));


            localViewHolder.seekActionBg = ((LinearLayout) convertView.findViewById(R.id.ll_listitem_seek_action_bg));
            localViewHolder.goodsInfoBg = ((RelativeLayout) convertView.findViewById(R.id.rl_listitem_gff_info_bg));
            localViewHolder.seekInfoBg = ((RelativeLayout) convertView.findViewById(R.id.rl_listitem_seek_info_bg));
            localViewHolder.seekDescription = ((TextView) convertView.findViewById(R.id.tv_listitem_seek_description));

            localViewHolder.seekComment = ((TextView) convertView.findViewById(R.id.tv_listitem_seek_comment));
            localViewHolder.seekContentBg = ((RelativeLayout) convertView.findViewById(R.id.rl_listitem_seek_info_bg));
            localViewHolder.seekTagBg = ((LinearLayout) convertView.findViewById(R.id.ll_listitem_seek_tag_bg));
            localViewHolder.seekRelationIcon = ((ImageView) convertView.findViewById(R.id.iv_listitem_seek_info_relation));
            localViewHolder.seekLikeBg = ((RelativeLayout) convertView.findViewById(R.id.rl_listitem_seek_like_bg));
            convertView.setTag(localViewHolder);
        }
        // Detach the previous row's listeners before binding. bindGoodsContent calls setChecked on
        // the recycled checkbox, and with the old LikeCheckedListener still attached that would
        // run a worth update for the commodity this view showed before.
        localViewHolder.likeCheckBox.setOnCheckedChangeListener(null);
        localViewHolder.likeBg.setOnClickListener(null);
        // With an empty list the view is returned unbound; a list view does not normally ask for
        // rows when getCount is zero.
        if (this.items.size() >= 1) {
            UserCommodityInfo localUserCommodityInfo = this.items.get(position);
            if ((localUserCommodityInfo != null) && (localViewHolder != null)) {
                FriendRelation localHolidayDAL = localUserCommodityInfo.getTargetUser();
                if (localHolidayDAL == null) {
                    return null;
                }
                Commodity localLatestCommodity = localUserCommodityInfo.getCommodity();
                if (localLatestCommodity == null) {
                    return null;
                }

                // Goods entries and seek entries use different sections of the same layout
                if (localLatestCommodity.isTypeOne()) {
                    // Both sections are set on every bind, because the recycled holder may come
                    // from a row of the other type.
                    localViewHolder.seekInfoBg.setVisibility(View.GONE);
                    localViewHolder.seekActionBg.setVisibility(View.GONE);
                    localViewHolder.goodsActionBg.setVisibility(View.VISIBLE);
                    localViewHolder.goodsInfoBg.setVisibility(View.VISIBLE);
                    bindGoodsContent(localViewHolder, localLatestCommodity, localHolidayDAL);
                } else {
                    localViewHolder.seekInfoBg.setVisibility(View.VISIBLE);
                    localViewHolder.seekActionBg.setVisibility(View.VISIBLE);
                    localViewHolder.goodsActionBg.setVisibility(View.GONE);
                    localViewHolder.goodsInfoBg.setVisibility(View.GONE);
                    bindSeekContent(localViewHolder, localLatestCommodity, localHolidayDAL);
                }
                // The header (avatar, name, time) is shared by both row types and is bound after
                // the type-specific section.
                bindHeader(localViewHolder, localLatestCommodity, localHolidayDAL);
            } else {
                return null;
            }
        }
        return convertView;
    }

    /**
     * Fills the shared header with the avatar, the poster's display name and the publish time as
     * relative text, and makes the avatar tappable.
     */
    private void bindHeader(ViewHolder paramViewHolder, Commodity paramLatestCommodity, FriendRelation paramHolidayDAL) {
        // Relationship "3" loads the avatar with ImageLoader's default call; every other
        // relationship first resets the view to avatar_male and loads with the avatar options.
        if ("3".equals(paramHolidayDAL.getRelationship())) {
            ImageLoader.displayImage(paramHolidayDAL.getAvatar(), paramViewHolder.avatar);
        } else {
            // Resetting the drawable first keeps a recycled row from holding the previous poster's
            // picture until the new load replaces it.
            paramViewHolder.avatar.setImageResource(R.drawable.avatar_male);
            final DisplayImageOptions avatarOptions = ImageLoader.getAvatarOptions();
            ImageLoader.displayImage(paramHolidayDAL.getAvatar(), paramViewHolder.avatar, avatarOptions);
        }
        paramViewHolder.avatar.setOnClickListener(new FriendAvatarClickListener(this, paramHolidayDAL));
        paramViewHolder.username.setText(paramHolidayDAL.getDisplayName());
        paramViewHolder.publishTime.setText(TimeUtils.formatRelativeTime(paramLatestCommodity.getPublishTime()));
    }

    /**
     * Binds a seek row: its description, the comment count text, three tap targets, the image tag
     * strip and the relation icon.
     */
    private void bindSeekContent(ViewHolder paramViewHolder, final Commodity paramLatestCommodity, FriendRelation paramHolidayDAL) {
        paramViewHolder.seekDescription.setText(paramLatestCommodity.getDescription());
        // The comment count goes through formatLikeCount, the same formatter that goods rows use
        // for comment counts.
        paramViewHolder.seekComment.setText(TextFormatter.formatLikeCount(paramLatestCommodity.getCommentCount()));
        paramViewHolder.seekContentBg.setOnClickListener(new GoodsCommentClickListener(this, paramLatestCommodity, paramHolidayDAL));
        // On a seek row the like area opens a group chat with the poster instead of toggling a
        // like.
        paramViewHolder.seekLikeBg.setOnClickListener(new GroupChatClickListener(this, paramHolidayDAL));
        paramViewHolder.seekInfoBg.setOnClickListener(new SeekCardClickListener(this, paramLatestCommodity, paramHolidayDAL));
        List<String> list = paramLatestCommodity.getImageList();
        // A null or empty image list hides the tag strip; a list with any image shows it.
        if ((list == null) || (list.size() == 0)) {
            paramViewHolder.seekTagBg.setVisibility(View.GONE);
        } else {
            paramViewHolder.seekTagBg.setVisibility(View.VISIBLE);
        }
        UserInfo.setRelationIcon(paramViewHolder.seekRelationIcon, paramHolidayDAL.getRelationship());
    }

    /**
     * Binds a goods row. The checkbox's change listener is attached only after its checked state
     * is set, so binding never triggers a worth update.
     */
    private void bindGoodsContent(ViewHolder paramViewHolder, final Commodity paramLatestCommodity, FriendRelation paramHolidayDAL) {
        // Recommended goods show havedTag; the card and comment listeners ignore taps on them.
        if (paramLatestCommodity.isRecommended()) {
            paramViewHolder.havedTag.setVisibility(View.VISIBLE);
        } else {
            paramViewHolder.havedTag.setVisibility(View.GONE);
        }
        // Overrides the VISIBLE set in getView, so posters with relationship "3" get goodsActionBg
        // hidden. Unlike the "3".equals form in bindHeader, this call needs a non-null
        // relationship.
        if (paramHolidayDAL.getRelationship().equals("3")) {
            paramViewHolder.goodsActionBg.setVisibility(View.GONE);
        } else {
            paramViewHolder.goodsActionBg.setVisibility(View.VISIBLE);
        }
        paramViewHolder.commentText.setText(TextFormatter.formatLikeCount(paramLatestCommodity.getCommentCount()));
        // The comment area opens details with comments shown; the rest of the card opens plain
        // details.
        paramViewHolder.commentBg.setOnClickListener(new GoodsCardClickListener(this,paramLatestCommodity, paramHolidayDAL));
        paramViewHolder.goodsBg.setOnClickListener(new GoodsDetailClickListener(this, paramLatestCommodity, paramHolidayDAL));
        if (paramLatestCommodity.isNewLevel()) {
            paramViewHolder.newTag.setVisibility(View.VISIBLE);
        } else {
            paramViewHolder.newTag.setVisibility(View.GONE);
        }
        if (paramLatestCommodity.isStatusTwo()) {
            paramViewHolder.recommendTag.setVisibility(View.VISIBLE);
        } else {
            paramViewHolder.recommendTag.setVisibility(View.GONE);
        }
        // get(0) needs a non-empty image list, so a goods commodity must carry at least one image
        // to bind; only that first image is displayed.
        ImageLoader.displayImage(paramLatestCommodity.getImageList().get(0), paramViewHolder.bigImage, this.imageOptions);
        paramViewHolder.price.setText(paramLatestCommodity.getPriceFormatted());
        paramViewHolder.originalPrice.setText(paramLatestCommodity.getOriginalPriceFormatted());
        paramViewHolder.description.setText(paramLatestCommodity.getDescription());
        // Whether the user already marked this commodity comes from UserInfoStore, not from the
        // commodity. It drives both the checkbox state and the count text.
        boolean worthed = UserInfoStore.getInstance(this.activity).containsWorth(paramLatestCommodity.getCommodityId());
        if (worthed) {
            paramViewHolder.likeCheckBox.setChecked(true);
        } else {
            paramViewHolder.likeCheckBox.setChecked(false);
        }
        // The checkbox is usable only for a logged-in user looking at a poster whose relationship
        // is not "4"; LikeClickListener checks the same two conditions at tap time.
        if (!UserInfoStore.getInstance(this.activity).isLoggedIn()) {
            paramViewHolder.likeCheckBox.setEnabled(false);
            paramViewHolder.likeCheckBox.setClickable(false);
            paramViewHolder.likeBg.setClickable(false);
        } else if ("4".equals(paramHolidayDAL.getRelationship())) {
            paramViewHolder.likeCheckBox.setEnabled(false);
            paramViewHolder.likeCheckBox.setClickable(false);
            paramViewHolder.likeBg.setClickable(false);
        } else {
            paramViewHolder.likeCheckBox.setEnabled(true);
            paramViewHolder.likeCheckBox.setClickable(true);
            paramViewHolder.likeBg.setClickable(true);
        }
        paramViewHolder.likeCheckBox.setOnCheckedChangeListener(new LikeCheckedListener(this, paramLatestCommodity, paramViewHolder));
        // Android's setOnClickListener makes likeBg clickable again, so taps do reach
        // LikeClickListener, which repeats the login and "4" checks itself.
        paramViewHolder.likeBg.setOnClickListener(new LikeClickListener(this, paramHolidayDAL, paramViewHolder));
        // The count text gets both the commodity's worth count and the worthed flag;
        // LikeCheckedListener replaces this text on each toggle.
        paramViewHolder.likeCount.setText(TextFormatter.formatLikeCount(paramLatestCommodity.getWorthCount(), worthed));
        UserInfo.setRelationIcon(paramViewHolder.friendTag, paramHolidayDAL.getRelationship());
    }


    /**
     * One holder serves both row types and holds the subviews of the goods and the seek sections.
     * It is built once per inflated row and stored as the row's tag.
     */
    class ViewHolder {
        ImageView avatar;
        ImageView relationIcon;
        TextView username;
        TextView publishTime;
        ImageView bigImage;
        TextView description;
        RelativeLayout likeBg;
        CheckBox likeCheckBox;
        TextView likeCount;
        TextView price;
        TextView originalPrice;
        TextView commentText;
        RelativeLayout commentBg;
        RelativeLayout goodsBg;
        LinearLayout goodsActionBg;
        ImageView newTag;
        ImageView havedTag;
        ImageView spareIcon;
        ImageView recommendTag;
        LinearLayout seekActionBg;
        RelativeLayout goodsInfoBg;
        RelativeLayout seekInfoBg;
        TextView seekDescription;
        TextView seekComment;
        RelativeLayout seekContentBg;
        LinearLayout seekTagBg;
        ImageView seekRelationIcon;
        RelativeLayout seekLikeBg;
        ImageView friendTag;
        private ViewHolder() {
        }
    }
}

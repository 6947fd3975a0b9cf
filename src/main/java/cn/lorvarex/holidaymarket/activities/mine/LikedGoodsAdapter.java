/*
 * Feeds a ListView of liked commodities: getView fills each recycled row from a UserCommodityInfo
 * with the target user's avatar, the commodity's first image, price, message count and collected
 * count, and attaches fresh listeners. Taps on the row or the message controls open the detail
 * screen. Taps on any like control open the dialog from showCancelCollectDialog, whose confirm
 * handler removes the item from items and refreshes the list. Sharing uses one UMSocialService set
 * up in the constructor: ShareResultListener is registered on it, and ShareClickListener fills and
 * opens it. activity, items and shareService are package-private so these listener classes can
 * reach them.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏商品列表的listview adapter
 */
public class LikedGoodsAdapter extends BaseAdapter {

    /**
     * Used only to inflate listitem_like rows when the ListView offers no recycled view.
     */
    private LayoutInflater inflater;

    /**
     * Context for the dialogs, toasts, intents and share images that the row listeners start.
     */
    Activity activity;

    /**
     * Backing list of rows. The constructor replaces this empty default with the caller's list, so
     * removals by CancelCollectConfirmListener also change the caller's list.
     */
    List<UserCommodityInfo> items = new ArrayList<UserCommodityInfo>();

    /**
     * Display options for commodity thumbnails; avatars use ImageLoader.getAvatarOptions instead.
     */
    protected DisplayImageOptions imageOptions;

    UMSocialService shareService;

    /**
     * likedGoodsItems must not be null, because getCount and getView call it directly.
     */
    public LikedGoodsAdapter(Activity activity, LayoutInflater inflater, List<UserCommodityInfo> likedGoodsItems ) {
        this.inflater = inflater;
        this.activity = activity;
        this.items = likedGoodsItems;
        this.imageOptions = ImageLoader.getDefaultOptions();

        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Registering here, once per adapter, makes results of shares opened on this service show
        // up as toasts on the adapter's activity.
        ShareResultListener snsPostListener = new ShareResultListener(this);
        // 设置分享监听器
        shareService.registerListener(snsPostListener);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is just the position, so ids shift when an item is removed and are not stable across
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated only when the ListView has none to recycle. The child views are looked
        // up once and kept in a ViewHolder stored as the row's tag, which the else branch reads
        // back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_like, null);
            RelativeLayout goodsItemBg = (RelativeLayout) convertView.findViewById(R.id.rl_like_bg);
            ViewUtils.applyBackground(goodsItemBg);
            viewHolder.itemBackground = goodsItemBg;
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_like_thumbnail);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_like_avatar);
            viewHolder.priceText = (TextView) convertView
                    .findViewById(R.id.tv_like_price);
            viewHolder.likeCheckBox = (CheckBox) convertView.findViewById(R.id.cb_action_like);
            viewHolder.likeCountText = (TextView) convertView.findViewById(R.id.tv_action_like_count);
            viewHolder.messageIcon = (ImageView) convertView.findViewById(R.id.iv_action_message);
            viewHolder.messageCountText = (TextView) convertView.findViewById(R.id.tv_action_message_count);
            viewHolder.likeButtonBackground = (RelativeLayout) convertView.findViewById(R.id.rl_action_like_bg);
            viewHolder.messageButtonBackground = (RelativeLayout) convertView.findViewById(R.id.rl_action_message_bg);

            viewHolder.shareIcon = (ImageView) convertView.findViewById(R.id.iv_action_share);
            viewHolder.shareButtonBackground = (RelativeLayout) convertView.findViewById(R.id.rl_action_share_bg);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserCommodityInfo likedGoodsItem = items.get(position);

        // A null item, commodity or target user returns the row view without filling it.
        if (likedGoodsItem == null || viewHolder == null) {
            return convertView;
        }

        Commodity commodity = likedGoodsItem.getCommodity();
        if (commodity == null) {
            return convertView;
        }

        FriendRelation targetUser = likedGoodsItem.getTargetUser();
        if (targetUser == null) {
            return convertView;
        }

        // Every listener is created anew on each bind, because a recycled row must act on the
        // commodity and position it shows now, not those it was first built for.
        viewHolder.itemBackground.setOnClickListener(new GoodsDetailClickListener2(this, commodity));

        // set avatar
        DisplayImageOptions options = ImageLoader.getAvatarOptions();
        ImageLoader.displayImage(targetUser.getAvatar(), viewHolder.avatar, options);


        // set thumbnail
        List<String> imageList = commodity.getImageList();

        // Only the first image is shown; when the list is null or empty, no image is requested.
        if (imageList != null && imageList.size() > 0) {
            ImageLoader.displayImage(imageList.get(0), viewHolder.thumbnail, this.imageOptions);
        }

        // set price
        viewHolder.priceText.setText(commodity.getPriceFormatted());

        // set message count
        viewHolder.messageCountText.setText(commodity.getMessageCount() + "");

        // One instance serves the message count, icon and background, so any of the three opens
        // the detail screen scrolled to the bottom.
        GoodsDetailBottomClickListener goodsDetailBottomClickListener = new GoodsDetailBottomClickListener(this, commodity);
        viewHolder.messageCountText.setOnClickListener(goodsDetailBottomClickListener);
        viewHolder.messageIcon.setOnClickListener(goodsDetailBottomClickListener);
        viewHolder.messageButtonBackground.setOnClickListener(goodsDetailBottomClickListener);

        // set like checkbox
        viewHolder.likeCheckBox.setOnCheckedChangeListener( new LikeCheckedChangeListener(this, commodity, position));

        // set like count
        viewHolder.likeCountText.setText(commodity.getCollectedCount() + "");

        // click to cancel the like
        viewHolder.likeCountText.setOnClickListener(new LikeCountClickListener(this, commodity, position));

        // The checkbox, the count text and this background all lead to the same cancel-collect
        // dialog for this row.
        viewHolder.likeButtonBackground.setOnClickListener(new LikeBackgroundClickListener(this, commodity, position));

        // set share click listener
        ShareClickListener shareClickListener = new ShareClickListener(this);
        // Share taps do not depend on the row, since the text and image come from resources, so
        // one listener serves both share views.
        viewHolder.shareButtonBackground.setOnClickListener(shareClickListener);
        viewHolder.shareIcon.setOnClickListener(shareClickListener);

        return convertView;
    }

    /**
     * Caches a row's child views so that binding a recycled row skips findViewById.
     */
    private class ViewHolder {
        RelativeLayout itemBackground;
        // thumbnail
        ImageView thumbnail;
        // avatar
        ImageView avatar;

        // price
        TextView priceText;
        // collect
        CheckBox likeCheckBox;

        // like count
        TextView likeCountText;
        // message count
        TextView messageCountText;

        ImageView messageIcon;

        RelativeLayout likeButtonBackground;
        RelativeLayout messageButtonBackground;

        ImageView shareIcon;
        RelativeLayout shareButtonBackground;
    }

    /**
     * Builds and shows a confirm dialog. The positive button runs CancelCollectConfirmListener
     * with the given id and position, and the negative button only dismisses. All three like
     * listeners call this.
     */
    final void showCancelCollectDialog(String commodityId, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("确定要取消收藏吗？");
        builder.setPositiveButton("确定", new CancelCollectConfirmListener(this, commodityId, position));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.show();
    }
}

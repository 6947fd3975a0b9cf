/*
 * Shows the user's own commodities in one of three modes (sell, sold or seek), set once in the
 * constructor. getView binds each Commodity to a recycled row, picks from the mode which badges
 * and info areas show, and attaches per-row listeners. The menu button opens showMenuDialog. Share
 * and edit act at once, while sold and delete go through showConfirmDialog, whose confirm button
 * removes the row. The listeners share the commodity list by reference, read it by position and
 * remove from it on confirm.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.custmizeviews.RoundedImageView;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.response.GenericResponseE;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MineCommodityAdapter extends BaseAdapter {
    /**
     * Display mode. It selects the row's visible parts in getView, the menu entries that
     * showMenuDialog hides, and the detail and publish screens that the listeners open.
     */
    public enum MineCommodityType {
        MineCommodityTypeSell, MineCommodityTypeSold, MineCommodityTypeSeek
    }

    ;
    /**
     * Serves as the context for dialogs, resources and screen launches; the listeners in this
     * package reach it through this package-private field.
     */
    Activity activity;
    /**
     * The constructor replaces this initial empty list with the list it is given, so the caller's
     * list object is the one shown here and changed by ConfirmRemoveListener.
     */
    List<Commodity> commodities = new ArrayList<Commodity>();
    MineCommodityType type;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;

    public MineCommodityAdapter(Activity activity, LayoutInflater inflater, List<Commodity> commodities, MineCommodityType type) {
        this.inflater = inflater;
        this.activity = activity;
        this.commodities = commodities;
        this.type = type;
        imageOptions = ImageLoader.getDefaultOptions();
    }

    @Override
    public int getCount() {
        return commodities.size();
    }

    @Override
    public Object getItem(int i) {
        return commodities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they shift when a row is removed and do not follow a
        // commodity across changes.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        Logger.debug("GoodsFromFriendListAdapter getView");
        ViewHolder viewHolder;

        // A new row is inflated only when no recycled view is offered. Its child views are looked
        // up once and cached in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_mine_sell, null);
            viewHolder.bgLayout = (RelativeLayout) convertView.findViewById(R.id.rl_lisell_bg);
            ViewUtils.applyBackground(viewHolder.bgLayout);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_sell_image_single);

            viewHolder.times = (TextView) convertView.findViewById(R.id.tv_listitem_sg_times);
            viewHolder.describe = (TextView) convertView.findViewById(R.id.tv_listitem_sg_describe);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_sell_price);

            viewHolder.originalPrice = (TextView) convertView.findViewById(R.id.tv_sell_original_price);
            // This runs once per created row; recycled rows reuse the same TextView, so the
            // formatting is not repeated on bind.
            TextFormatter.strikeThrough(viewHolder.originalPrice);
            viewHolder.likeCount = (TextView) convertView.findViewById(R.id.tv_sell_like_count);
            viewHolder.menuButton = (Button) convertView.findViewById(R.id.btn_sell_menu);
            viewHolder.havedBadge = (ImageView) convertView.findViewById(R.id.iv_listitem_gff_haved);
            viewHolder.commentIcon = (ImageView) convertView.findViewById(R.id.iv_sell_comment);
            viewHolder.commentCount = (TextView) convertView.findViewById(R.id.tv_sell_comment_count);
            viewHolder.likeCheck = (CheckBox) convertView.findViewById(R.id.cb_sell_like);
            viewHolder.infoBg = (RelativeLayout) convertView.findViewById(R.id.ll_sell_info_bg);
            viewHolder.seekTag = (ImageView) convertView.findViewById(R.id.iv_tag_seek);
            viewHolder.badge = (RoundedImageView) convertView.findViewById(R.id.v_badge);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final Commodity commodity = commodities.get(i);
        // If the position holds a null commodity, the method returns null instead of a row.
        if (commodity != null && viewHolder != null) {
            // The mode is fixed for each adapter, so every row takes the same branch. likeCheck
            // and likeCount are set only in the seek branch and otherwise keep the visibility they
            // have in the layout.
            switch (type) {
                case MineCommodityTypeSell:
                    viewHolder.havedBadge.setVisibility(View.GONE);
                    viewHolder.infoBg.setVisibility(View.VISIBLE);
                    viewHolder.seekTag.setVisibility(View.INVISIBLE);
                    viewHolder.badge.setVisibility(View.INVISIBLE);
                    break;
                case MineCommodityTypeSold:
                    viewHolder.havedBadge.setVisibility(View.VISIBLE);
                    viewHolder.infoBg.setVisibility(View.VISIBLE);
                    viewHolder.seekTag.setVisibility(View.INVISIBLE);
                    viewHolder.badge.setVisibility(View.INVISIBLE);
                    break;
                case MineCommodityTypeSeek:
                    viewHolder.likeCheck.setVisibility(View.GONE);
                    viewHolder.likeCount.setVisibility(View.GONE);
                    viewHolder.havedBadge.setVisibility(View.GONE);
                    viewHolder.infoBg.setVisibility(View.GONE);
                    viewHolder.seekTag.setVisibility(View.VISIBLE);
                    viewHolder.badge.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // A new listener is made on every bind so that it holds this row's commodity and
            // holder, not those from the view's earlier use.
            viewHolder.bgLayout.setOnClickListener(new CommodityItemClickListener(this, commodity, viewHolder));
            List<String> commodityImages = commodity.getImageList();
            // The first image is shown if there is one; a null or empty image list falls back to
            // the default seek drawable.
            if (commodityImages != null && commodityImages.size() > 0) {
                ImageLoader.displayImage(commodityImages.get(0), viewHolder.image, imageOptions);
            } else {
                viewHolder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.search_seek_default));
            }

            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.times.setText(TimeUtils.formatRelativeTime(commodity.getPublishTime()));
            viewHolder.describe.setText(commodity.getDescription());
            // Spaces are added around the formatted price, so a formatted price of 12.00 is shown
            // as " 12.00 ".
            viewHolder.price.setText(" " + commodity.getPriceFormatted() + " ");
            viewHolder.originalPrice.setText(commodity.getOriginalPriceFormatted());
            // Appending "" turns the count into its decimal text, so 3 becomes "3".
            viewHolder.likeCount.setText(commodity.getWorthCount() + "");
            viewHolder.commentCount.setText(commodity.getCommentCount() + "");
            // The position captured here is the one the menu actions later use to index
            // commodities.
            viewHolder.menuButton.setOnClickListener(new MenuClickListener(this, i));
            // This check runs after the switch and overrides its badge setting in every mode, so
            // the badge shows only for commodities whose id UserInfoStore holds as a match seek.
            if (UserInfoStore.getInstance(activity).containsMatchSeek(commodity.getCommodityId())) {
                viewHolder.badge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.badge.setVisibility(View.INVISIBLE);
            }
        } else {
            convertView = null;
        }
        return convertView;
    }

    public void onEvent(GenericResponseE response) {

    }

    /**
     * Builds the per-row action menu as a full-width dialog. Each entry gets a listener that holds
     * this dialog and position i, and then the mode hides some entries. Sold lists keep only
     * delete and cancel; seek lists drop sold and relabel share and delete; sell lists show
     * everything.
     */
    final void showMenuDialog(final int i) {
        final Dialog dialog = new Dialog(activity, R.style.VideoPlayActivity);
        Window window = dialog.getWindow();
        // Zero decor padding together with a MATCH_PARENT width lets the dialog content span the
        // whole window width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setContentView(R.layout.dialog_edit_commodity);
        RelativeLayout bgLayout = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_edit_commodity_bg);
        ViewUtils.applyBackground(bgLayout);
        TextView shareButton = (TextView) dialog.findViewById(R.id.tv_dialog_edit_share);
        TextView deleteButton = (TextView) dialog.findViewById(R.id.tv_dialog_edit_delete);
        dialog.setCancelable(true);
        bgLayout.setOnClickListener(new BackgroundDismissListener(this, dialog));
        dialog.findViewById(R.id.tv_dialog_edit_cancel).setOnClickListener(new CancelDismissListener(this, dialog));
        View shareTab = dialog.findViewById(R.id.ll_dialog_edit_share);
        shareTab.setOnClickListener(new CommodityShareClickListener(this, dialog, i));
        View editTab = dialog.findViewById(R.id.ll_dialog_edit_edit);
        editTab.setOnClickListener(new EditClickListener(this, i, dialog));
        View soldTab = dialog.findViewById(R.id.ll_dialog_edit_sold);
        soldTab.setOnClickListener(new SoldClickListener(this, i, dialog));
        dialog.findViewById(R.id.ll_dialog_edit_delete).setOnClickListener(new DeleteClickListener(this, i, dialog));

        // There is no sell case, so in sell mode every entry stays visible with its layout labels.
        switch (type) {
            case MineCommodityTypeSold:
                soldTab.setVisibility(View.GONE);
                editTab.setVisibility(View.GONE);
                shareTab.setVisibility(View.GONE);
                break;
            case MineCommodityTypeSeek:
                soldTab.setVisibility(View.GONE);
                shareButton.setText("转发求购");
                deleteButton.setText("删除求购");
                break;
        }
        dialog.show();
    }

    /**
     * Asks the user to confirm removing the row at position. isDelete picks the delete or sold
     * wording and is passed on to ConfirmRemoveListener, which sets it on the request; cancel only
     * dismisses.
     */
    final void showConfirmDialog(final int position, final boolean isDelete) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (isDelete) {
            builder.setTitle(R.string.mine_dialog_title_delete);
            builder.setMessage(R.string.mine_dialog_notice_delete);
        } else {
            builder.setTitle(R.string.mine_dialog_title_sold);
            builder.setMessage(R.string.mine_dialog_notice_sold);
        }
        builder.setPositiveButton(R.string.mine_dialog_confirm, new ConfirmRemoveListener(this, position, isDelete));
        builder.setNegativeButton(R.string.mine_dialog_cancel, new DismissClickListener(this));
        builder.show();
    }

    /**
     * Caches one row's child views so that getView looks them up only once per inflated row; it is
     * stored as each row view's tag.
     */
    class ViewHolder {
        RelativeLayout bgLayout;
        ImageView image;
        TextView times, describe, price, originalPrice, likeCount;
        Button menuButton;
        ImageView havedBadge;
        ImageView commentIcon;
        TextView commentCount;
        CheckBox likeCheck;
        RelativeLayout infoBg;
        ImageView seekTag;
        RoundedImageView badge;
    }
}

/*
 * Binds a list of UserCommodityInfo entries, each pairing a commodity with a friend relation, into
 * rows built from listitem_like_commodity. getView reuses rows through a ViewHolder stored in the
 * view tag. It fills in the publish time, first image, prices, description and counts, and
 * attaches fresh click listeners that carry the row's commodity and relation. Those listeners
 * reach back through the package-visible activity field to start GoodsDetailActivity or to run
 * login-gated actions. The list given to the constructor is kept by reference, so changes to it
 * show after notifyDataSetChanged.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.FriendRelation;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GoodsFromFriendAdapter extends BaseAdapter {

        private List<UserCommodityInfo> commodities = new ArrayList<UserCommodityInfo>();
        protected DisplayImageOptions imageOptions;
        private LayoutInflater inflater;
        /**
         * Package-visible so the click listeners created in getView can use it as the Intent
         * context and to start activities.
         */
        Activity activity;

        public GoodsFromFriendAdapter(Activity activity, LayoutInflater inflater, List<UserCommodityInfo> commodities) {
                this.inflater = inflater;
                this.activity = activity;
                this.commodities = commodities;
                // Display options are fetched once and shared by every row's image load.
                this.imageOptions = ImageLoader.getDefaultOptions();
        }

        @Override
        public int getCount() {
                return commodities.size();
        }

        @Override
        public Object getItem(int position) {
                return commodities.get(position);
        }

        @Override
        public long getItemId(int position) {
                // The position doubles as the id, so ids do not stay with an item if the list is
                // reordered.
                return position;
        }

        @Override
        public View getView(int position, View listitem, ViewGroup parent) {
                Logger.debug("GoodsFromFriendListAdapter getView");
                final ViewHolder mhHolder;
                // A recycled row without a tag is treated as new and re-inflated, so every row
                // returned from here carries a ViewHolder.
                if (listitem != null && listitem.getTag() != null) {
                        mhHolder = (ViewHolder) listitem.getTag();
                } else {
                        mhHolder = new ViewHolder();
                        // Inflating with a null parent means the root layout params of the row
                        // layout are not resolved against the list.
                        listitem = inflater.inflate(R.layout.listitem_like_commodity, null);
                        ViewUtils.applyBackground(mhHolder.itemLayout = (RelativeLayout) listitem.findViewById(R.id.rl_listitem_like_bg));
                        mhHolder.timesView = (TextView) listitem.findViewById(R.id.tv_listitem_like_times);
                        mhHolder.goodsImage = (ImageView) listitem.findViewById(R.id.iv_listitem_like_goodsimg);
                        mhHolder.priceView = (TextView) listitem.findViewById(R.id.tv_listitem_like_price);
                        mhHolder.originalPriceView = (TextView) listitem.findViewById(R.id.tv_listitem_like_originalprice);
                        mhHolder.describeView = (TextView) listitem.findViewById(R.id.tv_listitem_like_describe);
                        mhHolder.worthCountView = (TextView) listitem.findViewById(R.id.tv_listitem_like_worth_count);
                        mhHolder.worthLayout = (LinearLayout) listitem.findViewById(R.id.ll_listitem_like_worth);
                        mhHolder.commentLayout = (LinearLayout) listitem.findViewById(R.id.ll_listitem_like_comment);
                        mhHolder.commentCountView = (TextView) listitem.findViewById(R.id.tv_listitem_like_comment_count);
                        mhHolder.havedIcon = (ImageView) listitem.findViewById(R.id.iv_listitem_like_haved);
                        mhHolder.countLayout = (RelativeLayout) listitem.findViewById(R.id.rl_listitem_like_countlayout);
                        listitem.setTag(mhHolder);
                }

                // The worth listener is cleared first, so a recycled row that leaves through an
                // early return keeps no listener bound to the previous commodity.
                mhHolder.worthLayout.setOnClickListener(null);
                // With an empty list the row is returned as it is, without any binding.
                if (commodities.size() < 1) {
                        return listitem;
                } else {
                        UserCommodityInfo commodityInfo = commodities.get(position);
                        // Missing info, a missing relation or a missing commodity makes getView
                        // return null instead of a row.
                        if (commodityInfo == null || mhHolder == null)
                                return null;
                        FriendRelation relation = commodityInfo.getTargetUser();
                        if (relation == null)
                                return null;
                        final Commodity commodity = commodityInfo.getCommodity();
                        if (commodity == null)
                                return null;
                        // The icon appears only for status-two commodities and is set to GONE
                        // otherwise, so a recycled row does not keep it.
                        if (commodity.isStatusTwo()) {
                                mhHolder.havedIcon.setVisibility(View.VISIBLE);
                        } else {
                                mhHolder.havedIcon.setVisibility(View.GONE);
                        }
                        // Relationship "3" hides the count area with INVISIBLE, which keeps its
                        // space so the rest of the row does not shift.
                        if(relation.getRelationship().equals("3")){
                                mhHolder.countLayout.setVisibility(View.INVISIBLE);
                        }else {
                                mhHolder.countLayout.setVisibility(View.VISIBLE);
                        }
                        mhHolder.commentCountView.setText(commodity.getCommentCount() + "");
                        // New listeners are made on every bind, so clicks act on this row's
                        // current commodity and relation rather than whatever the recycled view
                        // showed first.
                        mhHolder.commentLayout.setOnClickListener(new CommentClickListener(this, commodity, relation));
                        mhHolder.itemLayout.setOnClickListener(new GoodsDetailClickListener(this, commodity, relation));
                        mhHolder.timesView.setText(TimeUtils.formatRelativeTime(commodity.getPublishTime()));
                        // Only the first image of the commodity is shown, so the image list must
                        // be non-empty here.
                        ImageLoader.displayImage(commodity.getImageList().get(0), mhHolder.goodsImage, imageOptions);
                        mhHolder.priceView.setText(commodity.getPriceFormatted());
                        mhHolder.originalPriceView.setText(commodity.getOriginalPriceFormatted());
                        mhHolder.describeView.setText(commodity.getDescription());
                        UserInfoStore.getInstance(activity).containsWorth(commodity.getCommodityId());
                        // Worth taps go to LoginRequiredClickListener, which is given only the
                        // relation.
                        mhHolder.worthLayout.setOnClickListener(new LoginRequiredClickListener(this, relation));
                        mhHolder.worthCountView.setText(commodity.getWorthCount() + "");
                        return listitem;
                }

        }

        /**
         * Caches a row's child views so a recycled row skips findViewById; there is one holder per
         * inflated row, stored as its tag.
         */
        private class ViewHolder {
                RelativeLayout itemLayout;
                TextView timesView;
                ImageView goodsImage;
                TextView priceView;
                TextView originalPriceView;
                TextView describeView;
                TextView worthCountView;
                LinearLayout worthLayout;
                LinearLayout commentLayout;
                TextView commentCountView;
                ImageView havedIcon;
                RelativeLayout countLayout;
        }
}

/*
 * Builds small-image rows, one for each UserCommodityInfo in the list passed in. Each getView call
 * inflates a new row, looks up its child views into the adapter's fields and fills them from that
 * item's Commodity: distance with unit, first image, current price, description, comment count and
 * like state. The original price is always cleared. Commodities where isTypeOne() returns true
 * show the time area and the like controls. All others hide the time area, show a seek tag and use
 * a default picture when they have no image. The like box is ticked when UserInfoStore holds the
 * commodity id.
 */
package cn.lorvarex.holidaymarket.activities.market;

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
import cn.lorvarex.holidaymarket.util.ImageLoaderUtil;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.renvoria.imageloader.DisplayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 小图显示listView
 * 
 */
public class SearchListAdapter extends BaseAdapter {

	/**
	 * The empty list here is replaced in the constructor by the caller's list object, so getCount
	 * and getItem follow whatever that list holds.
	 */
	private List<UserCommodityInfo> items = new ArrayList<UserCommodityInfo>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The view fields belong to the adapter, not to a row. Each getView call overwrites them, so
	 * after a call they refer to the views of the row just built.
	 */
	ImageView goodsImage;
	TextView timesView;
	TextView originalPriceView;
	TextView priceView;
	TextView discountPriceView;
	TextView describeView;
	TextView likeCountView;
	LinearLayout likeCommentLayout;
	CheckBox likeCheckBox;
	ImageView commentIcon;
	TextView commentCountView;
	RelativeLayout timeLayout;
	ImageView seekTagIcon;
	protected DisplayOptions imageOptions;

	public SearchListAdapter(Context context, LayoutInflater inflater, List<UserCommodityInfo> items) {
		this.inflater = inflater;
		this.context = context;
		this.items = items;

		// Display options are fetched once per adapter and reused for every image load.
		imageOptions = ImageLoaderUtil.getListOptions();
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
		// The id is just the position, so it does not stay attached to an item when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Logger.debug("SearchResultListViewAdapter getView");

		// A new row is inflated on every call without a parent; the convertView passed in is not
		// reused.
		convertView = inflater.inflate(R.layout.listitem_search_goodslist, null);
		ViewUtils.applyBackground((RelativeLayout) convertView.findViewById(R.id.rl_listitem_sg_bg));
		goodsImage = (ImageView) convertView.findViewById(R.id.iv_listitem_sg_goodsimg);
		timesView = (TextView) convertView.findViewById(R.id.tv_listitem_sg_times);
		priceView = (TextView) convertView.findViewById(R.id.tv_listitem_sg_price);
		originalPriceView = (TextView) convertView.findViewById(R.id.tv_listitem_sg_originalprice);
		// This is looked up with the same id as priceView, so both fields refer to one TextView,
		// and that view is given the same price text twice.
		discountPriceView = (TextView) convertView.findViewById(R.id.tv_listitem_sg_price);
		describeView = (TextView) convertView.findViewById(R.id.tv_listitem_sg_describe);
		likeCountView = (TextView) convertView.findViewById(R.id.tv_listitem_sg_like_count);
		likeCommentLayout = (LinearLayout) convertView.findViewById(R.id.ll_listitem_sgb_likeandcomment_bg);
		likeCheckBox = (CheckBox) convertView.findViewById(R.id.cb_listitem_sg_like);
		commentIcon = (ImageView) convertView.findViewById(R.id.iv_sg_comment);
		commentCountView = (TextView) convertView.findViewById(R.id.tv_listitem_sg_comment_count);
		timeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_listitem_sg_time);
		seekTagIcon = (ImageView) convertView.findViewById(R.id.iv_tag_seek);

		// The item at position must be non-null; only its commodity may be null.
		Commodity commodity = items.get(position).getCommodity();

		// A row with no commodity returns the inflated row without filling it.
		if (commodity == null) {
			return convertView;
		} else {
			String unit = context.getResources().getString(R.string.common_distance_unit);
			// The distance is followed directly by the localized unit: a distance of 3 with a unit
			// of "km" gives "3km".
			timesView.setText(new StringBuilder().append(commodity.getDistance()).append(unit).toString());
			List<String> imageList = commodity.getImageList();

			if (commodity.isTypeOne()) {
				timeLayout.setVisibility(View.VISIBLE);
				seekTagIcon.setVisibility(View.GONE);
				likeCheckBox.setVisibility(View.VISIBLE);
				likeCountView.setVisibility(View.VISIBLE);

				// In this branch imageList is read with no check, so it must hold at least one
				// URL.
				ImageLoaderUtil.displayLargeImage(imageList.get(0), goodsImage, imageOptions);
			} else {
				// GONE takes the time area out of the layout entirely, whereas the big-image row
				// keeps the space of its hidden price area.
				timeLayout.setVisibility(View.GONE);
				seekTagIcon.setVisibility(View.VISIBLE);
				likeCheckBox.setVisibility(View.GONE);
				likeCountView.setVisibility(View.GONE);

				// Null and empty image lists both take the default seek picture.
				if (imageList != null && imageList.size() > 0) {
					ImageLoaderUtil.displayLargeImage(imageList.get(0), goodsImage, imageOptions);
				} else {
					goodsImage.setImageResource(R.drawable.search_seek_default);
				}
			}

			// The original price is blanked, so a small row shows only the current price.
			originalPriceView.setText("");
			priceView.setText(commodity.getPriceFormatted());
			discountPriceView.setText(commodity.getPriceFormatted());
			describeView.setText(commodity.getDescription());

			int commentCount = commodity.getCommentCount();
			// Counts above zero go through TextFormatter. Zero or a negative count is written as
			// plain digits, so 0 shows as "0".
			if (commentCount > 0) {
				commentCountView.setText(TextFormatter.formatLikeCount(commentCount));
			} else {
				commentCountView.setText(new StringBuilder().append(commentCount).toString());
			}

			UserInfoStore userInfoStroe = UserInfoStore.getInstance(context);
			// The box is only ever ticked here. Because every row is freshly inflated, an id
			// missing from the store leaves the box in the layout's default state.
			if (userInfoStroe.containsWorth(commodity.getCommodityId())) {
				likeCheckBox.setChecked(true);

				int worthCount = commodity.getWorthCount();
				if (worthCount > 0) {
					likeCountView.setText(TextFormatter.formatLikeCount(worthCount, true));
				} else {
					likeCountView.setText(new StringBuilder().append(worthCount).toString());
				}
			} else {
				if (commodity.getWorthCount() > 0) {
					likeCountView.setText(TextFormatter.formatLikeCount(commodity.getWorthCount()));
				} else {
					likeCountView.setText(new StringBuilder().append(commodity.getWorthCount()).toString());
				}
			}
		}
		return convertView;
	}
}

/*
 * Fills the rows of the compact goods search list from a caller-supplied list of Commodity
 * objects. Each getView call inflates a new row and binds its children into adapter fields. It
 * then writes the commodity's relative publish time, first image, prices, description and counts.
 * The like checkbox and the true-flagged like count are used only for commodities whose id
 * UserInfoStore already holds. A relationship of "3" hides the count area.
 */
package cn.lorvarex.holidaymarket.activities.recommend;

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
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsListAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument, so the adapter works directly on the caller's list
	 * rather than a copy.
	 */
	private List<Commodity> goodsList = new ArrayList<Commodity>();

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Display options for ImageLoader, taken once from getDefaultOptions and reused for every row.
	 */
	protected DisplayImageOptions imageLoader;

	public SearchGoodsListAdapter(Context context, LayoutInflater inflater,
			List<Commodity> goodsList) {
		this.inflater = inflater;
		this.context = context;
		this.goodsList = goodsList;
		imageLoader = ImageLoader.getDefaultOptions();
	}

	public int getCount() {
		return goodsList.size();
	}

	public Object getItem(int position) {
		return goodsList.get(position);
	}

	public long getItemId(int position) {
		// Position doubles as id, so an id does not stay with a commodity if the list changes
		// order.
		return position;
	}

	/**
	 * These fields are reassigned on every getView call and only describe the last row built.
	 */
	ImageView goodsImage;
	TextView originalPrice, priceText, describeText, likeCountText,
			commentCountText, timesText;
	LinearLayout likeCommentLayout;
	RelativeLayout countLayout;
	CheckBox likeCheckBox;
	ImageView commentIcon;

	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		// Ignores convertView and inflates a new row each time, with no parent.
		itemView = inflater.inflate(R.layout.listitem_search_goodslist, null);
		ViewUtils.applyBackground((RelativeLayout) itemView
				.findViewById(R.id.rl_listitem_sg_bg));

		goodsImage = (ImageView) itemView
				.findViewById(R.id.iv_listitem_sg_goodsimg);
		timesText = (TextView) itemView.findViewById(R.id.tv_listitem_sg_times);

		originalPrice = (TextView) itemView
				.findViewById(R.id.tv_listitem_sg_originalprice);
		priceText = (TextView) itemView.findViewById(R.id.tv_listitem_sg_price);
		describeText = (TextView) itemView
				.findViewById(R.id.tv_listitem_sg_describe);
		likeCountText = (TextView) itemView
				.findViewById(R.id.tv_listitem_sg_like_count);
		// This lookup uses an id from the big-image row layout, not the sg-prefixed ids used by
		// the other lookups here.
		likeCommentLayout = (LinearLayout) itemView
				.findViewById(R.id.ll_listitem_sgb_likeandcomment_bg);
		likeCheckBox = (CheckBox) itemView
				.findViewById(R.id.cb_listitem_sg_like);
		commentIcon = (ImageView) itemView.findViewById(R.id.iv_sg_comment);

		commentCountText = (TextView) itemView
				.findViewById(R.id.tv_listitem_sg_comment_count);

		countLayout = (RelativeLayout) itemView
				.findViewById(R.id.rl_listitem_sg_countlayout);
		Commodity commodity = goodsList.get(position);

		// Only the exact string "3" hides the counts; a null relationship leaves them visible.
		if ("3".equals(commodity.getRelationship())) {
			countLayout.setVisibility(View.INVISIBLE); // INVISIBLE
														// 仍占用位置，只是不可见
		} else {
			countLayout.setVisibility(View.VISIBLE);
		}

		timesText.setText(TimeUtils.formatRelativeTime(commodity
				.getPublishTime()));
		// Requires at least one image; get(0) on an empty list throws.
		ImageLoader.displayImage(commodity.getImageList().get(0), goodsImage,
				imageLoader);
		originalPrice.setText(commodity.getOriginalPriceFormatted());
		priceText.setText(commodity.getPriceFormatted());
		describeText.setText(commodity.getDescription());
		int commentCount = commodity.getCommentCount();

		// Zero or negative counts skip formatLikeCount and are shown as plain digits, e.g. -1
		// gives "-1".
		if (commentCount > 0) {
			commentCountText.setText(TextFormatter.formatLikeCount(commentCount));
		} else {
			commentCountText.setText(commentCount + "");
		}
		// When containsWorth is false the checkbox is not touched and keeps its inflated default.
		if (UserInfoStore.getInstance(context).containsWorth(
				commodity.getCommodityId())) {
			likeCheckBox.setChecked(true);

			int worthCount = commodity.getWorthCount();

			if (worthCount > 0) {
				likeCountText
						.setText(TextFormatter.formatLikeCount(worthCount, true));
			} else {
				likeCountText.setText(worthCount + "");
			}

		} else {

			if (commodity.getWorthCount() > 0) {
				likeCountText.setText(TextFormatter.formatLikeCount(commodity
						.getWorthCount()));
			} else {
				likeCountText.setText(commodity.getWorthCount() + "");
			}

		}

		return itemView;
	}
}

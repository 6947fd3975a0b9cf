/*
 * Supplies the rows of a large-image goods list from a caller-supplied list of Commodity objects.
 * getView inflates a new row on every call, binds its child views into adapter fields, then fills
 * them from the commodity at that position: relative publish time, first image, both prices,
 * description, comment count and like count. The like checkbox is checked when UserInfoStore
 * already holds the commodity id, and the count is then formatted with an extra true flag. A
 * relationship of "3" hides the like/comment block.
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
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.TimeUtils;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsBigImgAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's list itself; changes
	 * the caller makes show up on the next redraw.
	 */
	private List<Commodity> goodsList = new ArrayList<Commodity>();

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Despite the name, holds display options from ImageLoader.getDefaultOptions, passed to every
	 * displayImage call.
	 */
	protected DisplayImageOptions imageLoader;

	public SearchGoodsBigImgAdapter(Context context, LayoutInflater inflater,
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
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	/**
	 * Overwritten on each getView call, so these fields only ever point at the row built most
	 * recently.
	 */
	ImageView goodsImage;
	TextView originalPrice, priceText, describeText, likeCountText,
			commentCountText, timesText;
	LinearLayout likeCommentLayout, likeCommentLayout2;
	CheckBox likeCheckBox;
	ImageView commentIcon;

	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		Logger.debug("SearchResultBigimgListAdapter getView");

		// convertView is never reused; every call inflates a new row with no parent.
		itemView = inflater.inflate(R.layout.listitem_search_goods_biglist,
				null);
		ViewUtils.applyBackground((RelativeLayout) itemView
				.findViewById(R.id.rl_listitem_sgb_bg));
		goodsImage = (ImageView) itemView
				.findViewById(R.id.iv_listitem_sgb_goodsimg);
		timesText = (TextView) itemView
				.findViewById(R.id.tv_listitem_sgb_times);
		originalPrice = (TextView) itemView
				.findViewById(R.id.tv_listitem_sgb_originalprice);
		priceText = (TextView) itemView
				.findViewById(R.id.tv_listitem_sgb_price);
		describeText = (TextView) itemView
				.findViewById(R.id.tv_listitem_sgb_describe);
		likeCountText = (TextView) itemView
				.findViewById(R.id.tv_listitem_sgb_like_count);
		likeCommentLayout = (LinearLayout) itemView
				.findViewById(R.id.ll_listitem_sgb_likeandcomment_bg);
		likeCheckBox = (CheckBox) itemView
				.findViewById(R.id.cb_listitem_sgb_like);
		commentIcon = (ImageView) itemView.findViewById(R.id.iv_sgb_comment);

		commentCountText = (TextView) itemView
				.findViewById(R.id.tv_listitem_sgb_comment_count);

		// Looks up the same id as likeCommentLayout, so both fields end up referring to one view.
		likeCommentLayout2 = (LinearLayout) itemView
				.findViewById(R.id.ll_listitem_sgb_likeandcomment_bg);

		Commodity commodity = goodsList.get(position);

		// A null relationship goes to the visible branch, because "3".equals(null) is false.
		if ("3".equals(commodity.getRelationship())) {
			likeCommentLayout2.setVisibility(View.INVISIBLE); // INVISIBLE
																// 仍占用位置，只是不可见
		} else {
			likeCommentLayout2.setVisibility(View.VISIBLE);
		}

		timesText.setText(TimeUtils.formatRelativeTime(commodity
				.getPublishTime()));
		// Only the first image is shown; an empty image list makes get(0) throw
		// IndexOutOfBoundsException.
		ImageLoader.displayImage(commodity.getImageList().get(0),
				goodsImage, imageLoader);
		originalPrice.setText(commodity.getOriginalPriceFormatted());
		priceText.setText(commodity.getPriceFormatted());
		describeText.setText(commodity.getDescription());
		int commentCount = commodity.getCommentCount();

		// Positive counts go through formatLikeCount; zero or a negative count is printed as a
		// plain number, e.g. 0 gives "0".
		if (commentCount > 0) {
			commentCountText.setText(TextFormatter.formatLikeCount(commentCount));
		} else {
			commentCountText.setText(commentCount + "");
		}
		// The checkbox is set only in the liked case; otherwise it keeps its state from the
		// freshly inflated layout.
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

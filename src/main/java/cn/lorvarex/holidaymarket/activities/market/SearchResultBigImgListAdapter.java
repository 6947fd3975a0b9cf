/*
 * List adapter that shows search results as large-image rows. getView fills a BigImgViewHolder
 * with the row's views, then sets the time, first image, prices, description, comment count and
 * like state. UserInfoStore decides whether the like box is checked. The constructor's showLikeBar
 * flag and the target user's relationship decide whether the like and comment bar shows.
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
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.ImageLoaderUtil;
import cn.lorvarex.holidaymarket.util.ViewUtils;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TimeUtils;

import com.renvoria.imageloader.DisplayOptions;

import java.util.ArrayList;
import java.util.List;

public class SearchResultBigImgListAdapter extends BaseAdapter {
	
	/**
	 * The caller's list is kept by reference, so getCount and getView always read its current
	 * contents.
	 */
	private List<UserCommodityInfo> goods = new ArrayList<UserCommodityInfo>();
	/**
	 * Display options shared by every row's image load, fetched once in the constructor.
	 */
	protected DisplayOptions imageLoader;
	private LayoutInflater inflater;
	private Context context; 
	/**
	 * When false, the like and comment bar is hidden on every row, whatever the relationship.
	 */
	private boolean showLikeBar=true;
	
	public SearchResultBigImgListAdapter(Context context, LayoutInflater inflater,
			List<UserCommodityInfo> goods,boolean showLikeBar) {
		super();
		this.inflater = inflater;
		this.context = context;
		this.goods = goods;
		this.showLikeBar = showLikeBar;
		this.imageLoader = ImageLoaderUtil.getListOptions();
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
		// Row ids are just positions, so an item's id shifts when items before it are added or
		// removed.
		return position;
	}

	/**
	 * Builds or refills one row. It returns the unfilled row when the item has no commodity. The
	 * user and the price strings are used without checks.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug("SearchResultBigimgListAdapter getView");
		BigImgViewHolder holder=null ;
		// A recycled row is reused only if it carries a tag. Otherwise a new row is inflated and
		// its child views are looked up again.
		if (convertView != null && convertView.getTag()!=null) {
			holder = (BigImgViewHolder)convertView.getTag();
		}else{
			holder = new BigImgViewHolder();
			convertView = inflater.inflate(R.layout.listitem_search_goods_biglist, null);
			// The background styling runs only on the inflate path, once per new row.
			ViewUtils.applyBackground((RelativeLayout)convertView.findViewById(R.id.rl_listitem_sgb_bg));
			holder.goodsImage = (ImageView)convertView.findViewById(R.id.iv_listitem_sgb_goodsimg);
			holder.timesView = (TextView)convertView.findViewById(R.id.tv_listitem_sgb_times);
			holder.originalPriceView = (TextView)convertView.findViewById(R.id.tv_listitem_sgb_originalprice);
			holder.priceView = (TextView)convertView.findViewById(R.id.tv_listitem_sgb_price);
			holder.describeView = (TextView)convertView.findViewById(R.id.tv_listitem_sgb_describe);
			holder.likeCountView = (TextView)convertView.findViewById(R.id.tv_listitem_sgb_like_count);
			holder.likeBar = (LinearLayout)convertView.findViewById(R.id.ll_listitem_sgb_likeandcomment_bg);
			holder.likeCheckBox = (CheckBox)convertView.findViewById(R.id.cb_listitem_sgb_like);
			holder.commentIcon = (ImageView)convertView.findViewById(R.id.iv_sgb_comment);
			holder.commentCountView = (TextView)convertView.findViewById(R.id.tv_listitem_sgb_comment_count);
			holder.commentBar = (LinearLayout)convertView.findViewById(R.id.ll_listitem_sgb_likeandcomment_bg);
		}
		
		UserCommodityInfo info = goods.get(position);
		Commodity commodity = info.getCommodity();
		if (commodity==null) {
			return convertView;
		}else{
			// the like/comment bar is hidden when disabled or for relationship "3"
			if (showLikeBar && !"3".equals(info.getTargetUser().getRelationship())) {
				// INVISIBLE keeps the bar's space in the layout, so the row keeps its shape
				// whether or not the bar shows.
				holder.commentBar.setVisibility(View.VISIBLE);
			}else{
				holder.commentBar.setVisibility(View.INVISIBLE);
			}
			//set value
			holder.timesView.setText(TimeUtils.formatRelativeTime(commodity.getPublishTime()));
			// Uses index 0; a missing or empty image list falls back to the default seek picture.
			if (commodity.getImageList() != null && commodity.getImageList().size() > 0) {
				// All rows load their picture with the same display options taken from
				// ImageLoaderUtil.getListOptions.
				ImageLoaderUtil.displayLargeImage(commodity.getImageList().get(0), holder.goodsImage,imageLoader);
			} else {
				// Setting the default drawable also replaces any picture left from the item a
				// recycled row showed before.
				holder.goodsImage.setImageResource(R.drawable.search_seek_default);
			}
			// Both prices are shown exactly as the commodity supplies them, with no formatting
			// here.
			holder.originalPriceView.setText(commodity.getOriginalPrice());
			holder.priceView.setText(commodity.getPrice());
			holder.describeView.setText(commodity.getDescription());
			int commentCount = commodity.getCommentCount();
			// Only positive counts go through TextFormatter. Zero or negative counts print as
			// plain numbers, for example 0 shows "0".
			if (commentCount > 0) {
				holder.commentCountView.setText(TextFormatter.formatLikeCount(commentCount));
			}else{
				holder.commentCountView.setText(commentCount+"");
			}

			// The check state is looked up in UserInfoStore for each row as it binds, so a like
			// stored elsewhere shows the next time the row binds.
			if (UserInfoStore.getInstance(context).containsWorth(commodity.getCommodityId())) {
				holder.likeCheckBox.setChecked(true);
				int worthCount = commodity.getWorthCount();
				if (worthCount > 0) {
					// The liked case calls the two-argument formatLikeCount with true, and the
					// unliked case calls the one-argument form. Both show the raw number for zero
					// or less.
					holder.likeCountView.setText(TextFormatter.formatLikeCount(worthCount,true));
				}else{
					holder.likeCountView.setText(worthCount+"");
				}
			}else{
				holder.likeCheckBox.setChecked(false);
				if (commodity.getWorthCount() > 0) {
					holder.likeCountView.setText(TextFormatter.formatLikeCount(commodity.getWorthCount()));
				}else{
					holder.likeCountView.setText(commodity.getWorthCount()+"");
				}
			}
		}

		return convertView;
	}

	/**
	 * Holds the child views found when a row is inflated, so getView can write the item's values
	 * into them.
	 */
	private class BigImgViewHolder {
		ImageView goodsImage;
		TextView timesView;
		TextView originalPriceView;
		TextView priceView;
		TextView describeView;
		TextView likeCountView;
		LinearLayout likeBar;
		CheckBox likeCheckBox;
		ImageView commentIcon;
		TextView commentCountView;
		LinearLayout commentBar;
	}
}

/*
 * Adapter for a followed user's goods that binds each commodity to a recycled row: first image,
 * sold and discount marks, and comment, like and worth counts. The like and worth checkboxes show
 * whether UserInfoStore holds the commodity id, and the counts are formatted differently when it
 * does. The relation string hides one overlay when it is "3", and it is forwarded with the
 * commodity id to the detail screen opened by tapping the image.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GoodsFromFollowAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Package-visible so GoodsItemClickListener can read the tapped commodity, the context and the
	 * relation.
	 */
	List<Commodity> goods = null;
	Context context;
	String relation;
	protected DisplayImageOptions imageLoader;

	public GoodsFromFollowAdapter(Context context, List<Commodity> goods,
	    String relation) {
		this.relation = relation;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.goods = goods;
		// A null list becomes empty, so getCount returns 0.
		if (this.goods == null) {
			this.goods = new ArrayList<Commodity>();
		}
		imageLoader = ImageLoader.getDefaultOptions();
	}

	@Override public int getCount() {
		return goods.size();
	}

	@Override public Object getItem(int position) {
		return goods.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView,
	    ViewGroup parent) {
		GoodsViewHolder holder;
		// A recycled view without a tag is treated like a new one and re-inflated, so the cast
		// below only ever sees holders set here.
		if (convertView == null || convertView.getTag() == null) {
			holder = new GoodsViewHolder();
			convertView = inflater.inflate(
			    R.layout.listitem_goods_from_followinfo_friends, null);
			ViewUtils.applyBackground((RelativeLayout) convertView
			    .findViewById(R.id.ll_listitem_gfff_bg));

			holder.goodsImage = (ImageView) convertView
			    .findViewById(R.id.iv_listitem_gfff_goods);
			holder.likeCheck = (CheckBox) convertView
			    .findViewById(R.id.cb_listitem_gfff_like);
			holder.likeCount = (TextView) convertView
			    .findViewById(R.id.tv_listitem_gfff_likecount);
			holder.worthCheck = (CheckBox) convertView
			    .findViewById(R.id.cb_listitem_gfff_worth);
			holder.worthCount = (TextView) convertView
			    .findViewById(R.id.tv_listitem_gfff_worthcount);
			holder.commentView = (TextView) convertView
			    .findViewById(R.id.tv_listitem_gfff_comment);
			holder.commentBg = (RelativeLayout) convertView
			    .findViewById(R.id.rl_listitem_gfff_comment_bg);
			holder.likeBg = (RelativeLayout) convertView
			    .findViewById(R.id.ll_listitem_gfff_likebg);
			holder.soldImage = (ImageView) convertView
			    .findViewById(R.id.iv_listitem_gfff_sold);
			holder.discountImage = (ImageView) convertView
			    .findViewById(R.id.iv_listitem_gfff_discount);
			holder.viewBg = (RelativeLayout) convertView
			    .findViewById(R.id.rl_listitem_gfff_view);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		Commodity ci = goods.get(position);
		// Only the first image is shown; getImageList must hold at least one entry, or get(0)
		// throws.
		ImageLoader.displayImage(ci.getImageList().get(0), holder.goodsImage, imageLoader);

		// Relation "3" hides the overlay with INVISIBLE, which keeps its space in the layout; any
		// other value, including null, shows it.
		if ("3".equals(relation)) {
			holder.viewBg.setVisibility(View.INVISIBLE);
		} else {
			holder.viewBg.setVisibility(View.VISIBLE);
		}
		// 显示用户商品优惠
		ci.showDiscount(context.getResources(), holder.discountImage);

		// 显示售出图标
		if (ci.getStatus().equals("2")) {
			// Status "2" shows the sold icon; every other status uses GONE, so the icon takes no
			// space.
			holder.soldImage.setVisibility(View.VISIBLE);
		} else
			holder.soldImage.setVisibility(View.GONE);
		// The comment count goes through the same one-argument formatter as the unliked counts.
		holder.commentView.setText(TextFormatter.formatLikeCount(ci.getCommentCount()));
		// A liked commodity uses the two-argument formatter with true; the others use the
		// one-argument form.
		if (UserInfoStore.getInstance(context)
		    .containsLike(ci.getCommodityId())) {
			holder.likeCheck.setChecked(true);
			int collectCount = ci.getCollectedCount();
			holder.likeCount.setText(TextFormatter
			    .formatLikeCount(collectCount, true));
		} else {
			holder.likeCheck.setChecked(false);
			holder.likeCount.setText(TextFormatter.formatLikeCount(ci
			    .getCollectedCount()));
		}
		// Worth follows the same pattern as like, checked against the commodity id.
		if (UserInfoStore.getInstance(context)
		    .containsWorth(ci.getCommodityId())) {
			holder.worthCheck.setChecked(true);
			int worthCount = ci.getWorthCount();
			holder.worthCount.setText(TextFormatter
			    .formatLikeCount(worthCount, true));
		} else {
			holder.worthCheck.setChecked(false);
			holder.worthCount.setText(TextFormatter.formatLikeCount(ci.getWorthCount()));
		}
		// A new listener with the current position is set on every bind, so a recycled row never
		// opens a previous row's item.
		holder.goodsImage.setOnClickListener(new GoodsItemClickListener(this,
		    position));
		return convertView;
	}

	/**
	 * Holds the row's views, found once per inflation and reused through the row tag.
	 */
	public class GoodsViewHolder {
		ImageView goodsImage;
		CheckBox likeCheck;
		TextView likeCount;
		CheckBox worthCheck;
		TextView worthCount;
		TextView commentView;
		RelativeLayout commentBg;
		RelativeLayout likeBg;
		ImageView soldImage;
		ImageView discountImage;
		RelativeLayout viewBg;
	}
}

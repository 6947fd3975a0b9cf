/*
 * Feeds a list of main categories to a ListView; each row shows the category's image, its name and
 * a nested ListView of its subcategories. getView reuses rows through a holder kept in the row's
 * tag, then on every bind gives the nested list a new sub-adapter and item listener. fitListHeight
 * then sets the nested list's height to the sum of its measured rows and dividers, so all
 * subcategories are laid out at full height.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.search.SortAdapter2;
import cn.lorvarex.holidaymarket.model.MainCategory;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
	/**
	 * Stays an empty list unless the constructor gets a non-empty one, so a null or empty argument
	 * gives a count of 0.
	 */
	private List<MainCategory> items = new ArrayList<MainCategory>();
	private LayoutInflater inflater;
	/**
	 * One holder field is reused by every getView call; it is reassigned before each use, so it
	 * keeps nothing between rows.
	 */
	private CategoryViewHolder holder = null;
	int selectedPosition = 0;

	Activity activity;
	/**
	 * Holds display options for image requests, taken once from the shared defaults.
	 */
	protected DisplayImageOptions imageLoader;

	public CategoryListAdapter(Activity context, LayoutInflater inflater,List<MainCategory> items) {
		this.inflater = inflater;
		if (items != null && items.size() > 0) {
			this.items = items;
		}
		this.activity = context;
		this.imageLoader = ImageLoader.getDefaultOptions();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup group) {
		if (contentView == null) {
			// New row: inflate it, apply the background and look up the child views once, keeping
			// them in the tag for reuse.
			holder = new CategoryViewHolder();
			contentView = this.inflater.inflate(R.layout.listitem_category,
					null);
			ViewUtils.applyBackground((LinearLayout) contentView
					.findViewById(R.id.ll_li_category_bg));
			holder.icon = (ImageView) contentView
					.findViewById(R.id.iv_li_category_icon);
			holder.title = (TextView) contentView
					.findViewById(R.id.tv_li_category_title);
			holder.listView = (ListView) contentView
					.findViewById(R.id.lv_li_category);
			contentView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) contentView.getTag();
		}

		MainCategory category = this.items.get(position);
		if (category != null) {

			if (holder != null) {
				ImageLoader.displayImage(category.getImageUrl(), holder.icon, imageLoader);
				holder.title.setText(category.getName());
				SortAdapter2 sortAdapter2 = new SortAdapter2(this.inflater,
						category.getSubCategories());
				holder.listView.setAdapter(sortAdapter2);
				holder.listView
						.setOnItemClickListener(new SortListItemClickListener(
								this));
				// Runs after setAdapter because the divider term reads the nested list's own item
				// count.
				this.fitListHeight(holder.listView, sortAdapter2);
			}
		}
		return contentView;
	}

	private void fitListHeight(ListView listview, SortAdapter2 adapter) {
		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) { // adapter.getCount()
																	// 返回数据项的数目
			View listItem = adapter.getView(i, null, listview);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listview.getLayoutParams();
		// Example: three rows of 40 px with a 1 px divider give 120 + 1 * 2 = 122 px.
		params.height = totalHeight
				+ (listview.getDividerHeight() * (listview.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listview.setLayoutParams(params);
	}

	private class CategoryViewHolder {
		ImageView icon;
		TextView title;
		TextView subtitle = null;
		ListView listView;
	}

}

/*
 * List adapter for the main categories on the search screen. Each row holds an icon, a title and a
 * nested ListView of that category's subcategories. measureListHeight sets the inner list's height
 * to the total of its children, so every subcategory shows without inner scrolling. Clicks on
 * inner items go to SortSubItemClickListener, which reads activity and searchRange from this
 * adapter.
 */
package cn.lorvarex.holidaymarket.activities.search;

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
import cn.lorvarex.holidaymarket.model.MainCategory;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter {
	/**
	 * 分类
	 */
	private List<MainCategory> sortInfos = new ArrayList<MainCategory>();
	/**
	 * Layout投影器
	 */
	private LayoutInflater inflater;
	/**
	 * 自定义adapter中的内部类，用于存放findviewById()绑定的各个view元素对象
	 */
	private SortAdapter.ViewHolder holder = null;
	/**
	 * Logo图加载器
	 */
	protected DisplayImageOptions imageLoader;
	/**
	 * 回调Activity
	 */
	Activity activity;
	int position = 0;
	/**
	 * Handed to SortSubItemClickListener for each subcategory click.
	 */
	String searchRange = "";

	/**
	 * 本地适配器（带数据源）
	 */
	public SortAdapter(Activity activity, LayoutInflater inflater, List<MainCategory> sortInfos,String searchRange) {
		this.inflater = inflater;
		if ((sortInfos != null) && (sortInfos.size() > 0)) {
			this.sortInfos = sortInfos;
		}
		this.searchRange = searchRange;
		this.activity = activity;
		this.imageLoader = ImageLoader.getDefaultOptions();
	}

	@Override
	public int getCount() {
		return this.sortInfos.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.sortInfos.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated once and then reused; the holder kept in its tag avoids repeated
		// findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			// 获取到listitem的layout文件
			convertView = this.inflater.inflate(R.layout.listitem_category, null);
			LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_li_category_bg);
			ViewUtils.applyBackground(ll);
			// 获取该layout文件下的各个控件
			holder.icon = (ImageView) (convertView.findViewById(R.id.iv_li_category_icon));
			holder.title = (TextView) (convertView.findViewById(R.id.tv_li_category_title));
			holder.subList = (ListView) (convertView.findViewById(R.id.lv_li_category));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 跟新数据
		MainCategory model = this.sortInfos.get(position);
		if ((model != null) && (holder != null)) {
			ImageLoader.displayImage(model.getImageUrl(), holder.icon, this.imageLoader);
			// 设置分类名称
			holder.title.setText(model.getName());

			// A new subcategory adapter and click listener are made on every bind, so a recycled
			// row shows the items of its current category.
			SortAdapter2 adapter = new SortAdapter2(this.inflater, model.getSubCategories());
			holder.subList.setAdapter(adapter);
			// 分类列表点击
			holder.subList.setOnItemClickListener(new SortSubItemClickListener(this));
			// The height is set after the adapter because the measuring reads that adapter.
			measureListHeight(holder.subList, adapter);
		}
		return convertView;
	}

	/**
	 * 自定义adapter中的内部类，用于存放findviewById()绑定的各个view元素对象
	 */
	private class ViewHolder {
		/**
		 * Logo图标
		 */
		ImageView icon;
		/**
		 * 大字
		 */
		TextView title;
		/**
		 * 小字
		 */
		TextView subtitle = null;

		ListView subList;
	}

	/**
	 * 动态设置ListView的高度
	 * 
	 * @param listView
	 */
	private void measureListHeight(ListView listView, SortAdapter2 adapter) {
		int totalHeight = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each child is inflated fresh and measured with unspecified specs (0, 0), so the sum
			// is their natural heights.
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There is one divider fewer than there are items: 3 items of 40px with 2px dividers give
		// 120 + 2*2 = 124.
		params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
}

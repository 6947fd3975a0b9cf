/*
 * Binds a list of tag strings to list rows, each showing the text on a colored background. getView
 * reuses recycled rows through a holder kept in the view's tag. It picks each row's background by
 * cycling through the three color resources by position.
 */
package cn.lorvarex.holidaymarket.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import java.util.List;

public class ColorTagAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	// Tag的内容
	private List<String> tags;

	// 各种Tag的颜色
	private int[] tagColors = { R.color.bg_color_blue_tag, R.color.bg_color_green_tag, R.color.bg_color_red_tag };
	private final Context context;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public ColorTagAdapter(Context context, List<String> tags) {
		this.context = context;
		this.tags = tags;
		// The inflater comes from the context's system service, so the context must be non-null
		// when the adapter is built.
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// The list given to the constructor is kept, not copied, so changes the caller makes to it
		// change this count.
		return tags.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int i) {
		return tags.get(i);
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an id follows the row's place in the list, not the
		// tag it shows.
		return i;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		TagViewHolder holder = null;

		if (view == null) {
			holder = new TagViewHolder();
			// Inflated with no parent, so layout parameters on the row layout's root are not
			// applied.
			view = inflater.inflate(R.layout.listitem_tag, null);

			holder.background = (LinearLayout) view.findViewById(R.id.ll_tag_bg);
			// The shared background styling runs once per inflated row; reused rows keep it.
			ViewUtils.applyBackground(holder.background);
			holder.content = (TextView) view.findViewById(R.id.tv_tag_content);

			// Storing the holder in the tag lets a recycled row skip the view lookups and the
			// background setup.
			view.setTag(holder);
		} else {
			holder = (TagViewHolder) view.getTag();
		}

		// 如果超出，则进行颜色循环
		int position2 = position % tagColors.length;
		// Worked example: with three colors, position 4 gives 4 % 3 = 1, the green entry, so the
		// colors repeat every three rows.
		int tagColorId = tagColors[position2];
		// The color is set on every bind, so a recycled row always shows the color for its new
		// position.
		holder.background.setBackgroundColor(context.getResources().getColor(tagColorId));

		// 设置文字
		String tag = tags.get(position);
		holder.content.setText(tag);

		return view;
	}

    /**
     * Holds the two views looked up once per inflated row.
     */
    private class TagViewHolder {
		LinearLayout background;
		TextView content;
	}

	private class TagItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		}
	}
}

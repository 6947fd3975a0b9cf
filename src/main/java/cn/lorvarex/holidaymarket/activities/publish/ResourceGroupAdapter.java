/*
 * List adapter over PictureFolder entries that shows each folder's name with its count in
 * parentheses and a cover image loaded from the folder's path. Image views are tagged with that
 * path so ResourceGroupImageCallback can place late bitmaps, and ResourceGroupMeasureListener
 * stores measured sizes in imageSize for later loads.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import java.util.List;

public class ResourceGroupAdapter extends BaseAdapter {

	private List<PictureFolder> groups;
	private LayoutInflater inflater;
	private GroupViewHolder holder;
	/**
	 * Shared by every ImageLoader call and 0 by 0 until a cell has been measured.
	 */
	Point imageSize = new Point(0, 0);
	private Context context;
	ListView listView;

	public ResourceGroupAdapter(Context context, List<PictureFolder> groups,
			ListView listView) {
		this.groups = groups;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty rather than failing.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PictureFolder group = groups.get(position);
		final String path = group.getPath();
		
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.listitem_resource_groups,
					null);
			holder.image = (TinkersImageView) convertView
					.findViewById(R.id.iv_resource_group_top_picture);

			holder.name = (TextView) convertView
					.findViewById(R.id.tv_resource_group_name);
			holder.image.setOnMeasureListener(new ResourceGroupMeasureListener(this));
			ViewUtils.applyBackground((LinearLayout) convertView
					.findViewById(R.id.ll_resource_groups_item_bg));
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
			// Recycled rows are reset to the placeholder so the previous folder's image does not
			// linger.
			holder.image.setImageResource(R.drawable.ic_empty);
		}

		// For a folder named Camera with 12 pictures the label reads Camera(12).
		holder.name.setText(group.getName() + "("
				+ Integer.toString(group.getCount()) + ")");
		// The tag is set before loading so the callback can match this view.
		holder.image.setTag(path);
		
		Bitmap image = ImageLoader.getInstance().loadBitmap(
				path,
				imageSize,
				new ResourceGroupImageCallback(this));
		if (image != null) {
			holder.image.setImageBitmap(image);
		} else {
			holder.image.setImageResource(R.drawable.ic_empty);
		}
		return convertView;
	}

	public static class GroupViewHolder {
		public TinkersImageView image = null;
		public TextView name = null;
	}
}

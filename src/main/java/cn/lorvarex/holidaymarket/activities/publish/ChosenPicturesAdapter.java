/*
 * Adapter for a horizontal strip with a fixed number of slots: slots backed by a picture path show
 * the image and a delete button, the rest show a placeholder. Each image view is tagged with its
 * path so ChosenPictureImageCallback can find it when a late load finishes.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.custmizeviews.HorizontalListView;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import java.util.List;

public class ChosenPicturesAdapter extends BaseAdapter {

	/**
	 * Size passed to every ImageLoader call; this class never changes it from 0 by 0.
	 */
	private Point imageSize = new Point(0, 0);
	private LayoutInflater inflater;
	private ChosenViewHolder holder = null;
	private Context context = null;
	HorizontalListView listView = null;
	/**
	 * Number of slots shown, independent of pictures.size(); with count 5 and two pictures, slots
	 * 2 to 4 are empty.
	 */
	private int count;
	List<String> pictures;
	
	public ChosenPicturesAdapter(Context context, List<String> pictures,
			LayoutInflater inflater, HorizontalListView listView, int count) {
		this.inflater = inflater;
		this.pictures = pictures;
		this.context = context;
		this.listView = listView;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ChosenViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_choose_picture_chosen, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_choose_picture_chosen);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.btn_choose_picture_chosen_delete);
			ViewUtils.applyBackground((RelativeLayout) convertView
					.findViewById(R.id.rl_choose_picture_chosen));
			convertView.setTag(holder);
		} else {
			holder = (ChosenViewHolder) convertView.getTag();
		}

		// The listener is rebound on every call because a recycled row may now show another
		// position.
		holder.deleteButton.setOnClickListener(new ChosenPictureDeleteListener(
				this, position));

		// A slot holds a picture only when its position is below the list size; with three
		// pictures, positions 0 to 2 load images and higher ones are emptied.
		if (pictures.size() - 1 >= position) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			final String path = pictures.get(position);
			holder.image.setTag(path);
			// When ImageLoader returns null the placeholder shows until the callback fills in the
			// view.
			Bitmap image = ImageLoader.getInstance().loadBitmap(
					path,
					imageSize,
			        new ChosenPictureImageCallback(this));
			if (image != null) {
				holder.image.setImageBitmap(image);
			} else {
				holder.image.setImageResource(R.drawable.ic_empty);
			}
		} else {
			holder.deleteButton.setVisibility(View.GONE);
			// Clearing the tag stops a late callback for the previous path from drawing into this
			// empty slot.
			holder.image.setTag(null);
			holder.image.setImageResource(R.drawable.ic_empty);
		}
		return convertView;
	}

	public static class ChosenViewHolder {
		ImageView image = null;
		Button deleteButton = null;
	}
}

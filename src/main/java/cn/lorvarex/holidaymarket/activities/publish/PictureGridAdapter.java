/*
 * Grid adapter over picture paths that marks a cell with a check and mask when its path is in
 * chosenPictures. Each cell's image is tagged with its path for PictureImageCallback, reports its
 * size through PictureMeasureListener, and gets a PictureClickListener that edits checkedStates
 * and chosenPictures. checkedStates caches selection per position, while chosenPictures holds the
 * chosen paths and decides what each bind draws.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureGridAdapter extends BaseAdapter {

	List<String> pictures;
	protected LayoutInflater inflater;
	Context context;
	GridView gridView;
	/**
	 * Last measured cell size, written by PictureMeasureListener and passed to every ImageLoader
	 * request.
	 */
	Point imageSize = new Point(0, 0);
	/**
	 * Positions never shown or tapped have no entry and count as unchecked.
	 */
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	List<String> chosenPictures;
	/**
	 * Upper bound on chosenPictures size, enforced by PictureClickListener.
	 */
	int maxCount;

	public PictureGridAdapter(Context context, List<String> pictures,
			GridView gridView, int maxCount) {
		this.pictures = pictures;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.chosenPictures = new ArrayList<String>();
		this.maxCount = maxCount;
	}

	@Override
	public int getCount() {
		return pictures.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		final String path = pictures.get(position);
		PictureViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_resource_picture,
					null);
			holder = new PictureViewHolder();
			holder.image = (TinkersImageView) convertView
					.findViewById(R.id.iv_resource_picture);
			holder.check = (ImageView) convertView
					.findViewById(R.id.iv_chosen_picture_check);
			holder.mask = convertView.findViewById(R.id.v_resource_picture_mask);
			ViewUtils.applyBackground((RelativeLayout) convertView
					.findViewById(R.id.rl_resource_picture_bg));
			// The measure listener is set only when the cell is created, since recycled cells keep
			// it.
			holder.image.setOnMeasureListener(new PictureMeasureListener(this));
			convertView.setTag(holder);

		} else {
			holder = (PictureViewHolder) convertView.getTag();
		}

		// The tag lets PictureImageCallback find this cell by path after a late load.
		holder.image.setTag(path);
		// Membership in chosenPictures wins: the cached flag for this position is brought in line
		// with it before the mark is drawn.
		if (chosenPictures.contains(path)) {
			if (!checkedStates.containsKey(position)
					|| !checkedStates.get(position)) {
				checkedStates.put(position, true);
			}
			updateCheckState(holder, true);
		} else {
			if (checkedStates.containsKey(position) && checkedStates.get(position)) {
				checkedStates.put(position, false);
			}
			updateCheckState(holder, false);
		}
		updateCheckState(holder, checkedStates.containsKey(position)
				&& checkedStates.get(position) && chosenPictures.contains(path));

		// A new listener per bind captures the current position and holder.
		holder.image.setOnClickListener(new PictureClickListener(this,
		        position, holder));
		Bitmap image = ImageLoader.getInstance().loadBitmap(path, imageSize,
				new PictureImageCallback(this));
		if (image != null) {
			holder.image.setImageBitmap(image);
		} else {
			holder.image.setImageResource(R.drawable.ic_empty);
		}
		return convertView;
	}

	private void animatePulse(View view) {
		float[] sizes = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f,
				1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f };

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", sizes),
				ObjectAnimator.ofFloat(view, "scaleY", sizes));

		animatorSet.setDuration(150);
		animatorSet.start();
	}

	public static class PictureViewHolder {
		public TinkersImageView image = null;
		public ImageView check = null;
		public View mask = null;
	}

	/**
	 * Built from checkedStates, so it follows HashMap iteration order rather than the order of
	 * choosing; choosing position 7 then 2 may give 2, 7.
	 */
	public List<String> getCheckedPictures() {
		List<String> checked = new ArrayList<String>();
		for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
			if (entry.getValue())
				checked.add(pictures.get(entry.getKey()));
		}
		return checked;
	}

	/**
	 * Check mark and mask always change together; INVISIBLE keeps their layout space.
	 */
	final void updateCheckState(PictureViewHolder holder, boolean checked) {
		if (checked) {
			holder.check.setVisibility(View.VISIBLE);
			holder.mask.setVisibility(View.VISIBLE);
		} else {
			holder.check.setVisibility(View.INVISIBLE);
			holder.mask.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits on either side are seen by both,
	 * then rebinds the visible cells.
	 */
	public void setChosenPictures(List<String> pictures) {
		this.chosenPictures = pictures;
		notifyDataSetChanged();
	}

}

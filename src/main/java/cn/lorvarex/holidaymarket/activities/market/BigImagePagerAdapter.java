/*
 * Pager adapter that shows one full-size image for each URL in its list. instantiateItem inflates
 * each page fresh, binds a BigImageClickListener to that page's position and loads the image
 * through ImageLoaderUtil. destroyItem removes the page again. Taps reach the host through the
 * optional OnImageClickListener, which each page's listener reads when it is clicked.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.ImageLoaderUtil;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BigImagePagerAdapter extends PagerAdapter implements IconPagerAdapter {

	/**
	 * setImages stores the caller's list reference and does not copy it, so later changes to that
	 * list change what getCount and instantiateItem see.
	 */
	private List<String> images = new ArrayList<String>();
	private LayoutInflater inflater;
	/**
	 * Package-visible so BigImageClickListener can read it. While it is null, taps on pages are
	 * ignored.
	 */
	OnImageClickListener clickListener = null;

	public BigImagePagerAdapter(Context context, LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	@Override
	public int getIconResId(int index) {
		// No page has an icon, so the indicator receives 0 for every index.
		return 0;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its root view, which instantiateItem returns as the key object.
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View layout = inflater.inflate(R.layout.fragement_big_image, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.iv_big_image);
		// The position captured here is what the host listener receives. For example, tapping the
		// third page reports 2.
		BigImageClickListener tmpListener = new BigImageClickListener(this, position);
		imageView.setOnClickListener(tmpListener);
		ImageLoaderUtil.displayLargeImage(images.get(position), imageView,
				ImageLoaderUtil.getListOptions());
		
		((ViewPager) container).addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Page views are not cached, so a page that scrolls far enough away is inflated and loaded
		// again when it returns.
		container.removeView((View) object);
	}

	public void setOnImageClickListener(OnImageClickListener listener) {
		clickListener = listener;
	}

	public interface OnImageClickListener {
		public void onImageClick(View view, int position);
	}

}

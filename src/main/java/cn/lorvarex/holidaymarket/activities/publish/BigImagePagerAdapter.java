/*
 * Supplies the pages of a zoomable full-screen gallery. Each page is a URL-backed touch image
 * view, built on demand from the URL list handed to the base adapter. Tapping any page closes the
 * hosting activity. Whenever a page becomes primary, the adapter gives the gallery pager that
 * page's inner image view as its current view.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Activity;
import android.view.ViewGroup;

import cn.lorvarex.holidaymarket.activities.custmizeviews.zoomviewpager.BasePagerAdapter;
import cn.lorvarex.holidaymarket.activities.custmizeviews.zoomviewpager.GalleryViewPager;
import cn.lorvarex.holidaymarket.activities.custmizeviews.zoomviewpager.UrlTouchImageView;

import java.util.List;

public class BigImagePagerAdapter extends BasePagerAdapter {

    /**
     * Kept so that pages can be built with this context and so that the close listener can finish
     * it.
     */
    Activity activity;

    public BigImagePagerAdapter(Activity activity, List<String> urls) {
        super(activity, urls);
        this.activity = activity;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).currentView = ((UrlTouchImageView) object).getImageView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView contentView = new UrlTouchImageView(activity);
        contentView.setUrl(urls.get(position));
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setTouchImageOnClickListener(new BigImageCloseListener(this));
        // The page view is both added to the container and returned, so the same object is the key
        // later passed to setPrimaryItem.
        container.addView(contentView, 0);
        return contentView;
    }

}

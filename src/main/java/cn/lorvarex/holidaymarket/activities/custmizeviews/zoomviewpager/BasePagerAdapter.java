/*
 * Base pager adapter over a list of picture addresses; subclasses create the pages. Pages are
 * Views used as their own keys, and when the pager moves to a new front page the zoom and pan of
 * the pager's currentView are cleared.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews.zoomviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A page per picture address, for a GalleryViewPager; subclasses make the pages. When another page
 * comes to the front, the picture that was in front is shown unzoomed again.
 */
public class BasePagerAdapter extends PagerAdapter {

    protected final Context context;
    protected final List<String> urls;
    /**
     * -1 matches no page, so the first setPrimaryItem call always goes through.
     */
    private int currentPosition = -1;

    public BasePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls setPrimaryItem again and again for the same page; only a change of page
        // resets the zoom.
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        // The container must be a GalleryViewPager; any other pager fails this cast.
        GalleryViewPager gallery = (GalleryViewPager) container;
        if (gallery.currentView != null) {
            UrlTouchImageView.resetZoom(gallery.currentView);
        }
    }
}

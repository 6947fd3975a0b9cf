/*
 * ViewPager that stops taking over touches while its current picture is zoomed in, so the drag
 * stays with that picture.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews.zoomviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A pager of zoomable pictures (UrlTouchImageView pages). The adapter keeps the picture of the page
 * in front in currentView; while that picture is zoomed in, a drag pans it instead of turning the
 * page.
 */
public class GalleryViewPager extends ViewPager {

    /**
     * Set from outside; while it is null the zoom check is off and the pager behaves like a plain
     * ViewPager.
     */
    public ImageView currentView;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets the zoomed picture keep the whole gesture for panning.
        if (currentView != null && currentView.getScaleX() > 1f) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}

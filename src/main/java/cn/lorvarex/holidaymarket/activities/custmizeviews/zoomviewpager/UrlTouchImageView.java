/*
 * A zoomable picture page: a RelativeLayout holding one full-size ImageView whose scale and
 * translation carry the zoom and pan. onTouchEvent passes every event to a pinch detector and a
 * tap-and-drag detector, whose listeners change the ImageView through zoomTo, which clamps the
 * scale and recentres at 1x. While zoomed, the page asks its parent not to intercept.
 * GalleryViewPager and BasePagerAdapter read and reset the same ImageView state.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews.zoomviewpager;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.util.ImageLoader;

/**
 * A page of a GalleryViewPager: the picture at an address, which a pinch zooms (1x to 4x), a
 * double tap zooms in or out, a drag pans while zoomed, and a single tap reports as a click.
 */
public class UrlTouchImageView extends RelativeLayout {

    /**
     * Upper bound that zoomTo clamps to; the lower bound is 1x.
     */
    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private View.OnClickListener clickListener;

    public UrlTouchImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch factor is relative to the previous step, so it multiplies the current
                // scale; at 3.5x a factor of 1.5 asks for 5.25, which is clamped to 4.
                zoomTo(imageView.getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(UrlTouchImageView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x goes back to 1x, which also clears the pan; at 1x it zooms to
                // 2x.
                zoomTo(imageView.getScaleX() > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags pan only while zoomed; at 1x they move nothing.
                if (imageView.getScaleX() > 1f) {
                    // GestureDetector's distances are the previous position minus the current one,
                    // so subtracting them moves the picture with the finger.
                    imageView.setTranslationX(imageView.getTranslationX() - distanceX);
                    imageView.setTranslationY(imageView.getTranslationY() - distanceY);
                }
                return true;
            }
        });
    }

    public void setUrl(String url) {
        ImageLoader.displayImage(url, imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setTouchImageOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinches and taps are recognised in the same stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Checked after the detectors, so a pinch that has just zoomed in already keeps the pager
        // out for the rest of this gesture.
        if (imageView.getScaleX() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so this view receives the rest of every gesture, even at 1x.
        return true;
    }

    private void zoomTo(float scale) {
        // Example: 0.6 becomes 1 and 5 becomes 4. scaleX and scaleY are always set equal, which is
        // why the checks read only scaleX.
        scale = Math.max(1f, Math.min(scale, MAX_SCALE));
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        if (scale == 1f) {
            // Back at 1x the leftover pan is cleared, so the picture sits centred again.
            resetZoom(imageView);
        }
    }

    /** Shows the picture unzoomed and unpanned. */
    static void resetZoom(ImageView view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}

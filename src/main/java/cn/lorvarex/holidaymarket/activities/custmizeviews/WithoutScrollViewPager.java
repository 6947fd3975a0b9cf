/*
 * ViewPager that ignores touch swipes while scrolling is disabled, which is its starting state
 * from the instance initializer. setDisableScroll(false) brings back normal ViewPager touch
 * handling.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be disabled; swiping is disabled by default.
 */

public class WithoutScrollViewPager extends ViewPager {
    public WithoutScrollViewPager(Context context) {
        super(context);
    }

    public WithoutScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean scrollDisabled;

    {
        scrollDisabled = true;
    }

    public void setDisableScroll(boolean b) {
        this.scrollDisabled = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent leaves touches to the children and stops the
        // pager from taking drags.
        return scrollDisabled ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollDisabled ? false : super.onTouchEvent(ev);
    }
}

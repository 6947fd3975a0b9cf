// Stand-in for Jake Wharton's ViewPagerIndicator (com.viewpagerindicator): a View drawing one dot
// per page of its ViewPager's adapter, centred, the current page's dot filled and the others
// outlined. It follows the pager through the pager's OnPageChangeListener (setViewPager); the page
// count and the current page are read from the pager each time it draws.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius, spacing and colours are fixed here and the XML attributes are not read; the
        // library's CirclePageIndicator takes radius, fillColor, strokeColor and strokeWidth from
        // style attributes.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 2 * radius + 4 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0xFFDDDDDD);
    }

    /**
     * No adapter is required here: without one, pageCount gives 0 and nothing is drawn, whereas
     * the library's setViewPager throws IllegalStateException when the pager has no adapter.
     */
    public void setViewPager(ViewPager view) {
        viewPager = view;
        view.setOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    /** For a single page: the dots are not shown (the view stays in the layout, invisible). */
    public void a() {
        setVisibility(INVISIBLE);
        requestLayout();
        invalidate();
    }

    /** For two or more pages: the dots are shown. */
    public void b() {
        setVisibility(VISIBLE);
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + (count == 0 ? 0 : (count - 1) * gap + 2 * radius + 2));
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        int current = viewPager.getCurrentItem();
        float contentWidth = (count - 1) * gap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * gap;
            canvas.drawCircle(cx, cy, radius, i == current ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        requestLayout();
        invalidate();
    }

    /**
     * Scroll offsets are ignored, so the filled dot jumps only when a page is selected; the
     * library's indicator follows the scroll offset unless snap is set.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

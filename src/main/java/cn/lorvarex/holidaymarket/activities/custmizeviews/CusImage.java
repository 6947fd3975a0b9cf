/*
 * Draws a clockwise arc for a value from 0 to 100 percent, using the circle bounds and icon size
 * held by its CircleProgressLayout. setupprogress stores the clamped value and redraws.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The progress ring of a CircleProgressLayout: an arc over the layout's circle bounds, from the
 * top and clockwise, as long as the share of the clip played.
 */
class CusImage extends View {

    private final CircleProgressLayout layout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int percent;

    CusImage(Context context, CircleProgressLayout layout) {
        super(context);
        this.layout = layout;
        paint.setColor(Color.rgb(0, 161, 234));
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Back to an empty ring. */
    void reset() {
        setupprogress(0);
    }

    /** Shows the given share of the ring, 0 to 100. */
    void setupprogress(int percent) {
        // Values out of range are clamped, so 150 draws a full ring and -5 an empty one.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always square at the layout's icon size, whatever the parent asks for.
        setMeasuredDimension(layout.iconSize, layout.iconSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the layout has set its circle bounds.
        if (layout.circleBounds != null) {
            // Starts at -90 degrees, the top. For example, 25 percent sweeps 90 degrees and ends
            // at the right-hand side.
            canvas.drawArc(layout.circleBounds, -90, percent * 360 / 100f, false, paint);
        }
    }
}

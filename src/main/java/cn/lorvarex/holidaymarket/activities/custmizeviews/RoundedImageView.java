/*
 * On each draw it builds a clip path from the view's bounds and draws the picture inside it. If
 * the border colour is not 0, it then strokes the same shape, slightly inset. The setters only
 * store a value and invalidate, so a change shows on the next draw.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to an oval (the default) or to a rectangle with rounded
 * corners, with an optional border line in the border colour (0, transparent, draws none).
 */
public class RoundedImageView extends ImageView {

    /**
     * The stroke width in pixels; half of it is the inset used for the border.
     */
    private static final float BORDER_WIDTH = 2f;

    /**
     * Used only when oval is false.
     */
    private float cornerRadius;
    private boolean oval = true;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(BORDER_WIDTH);
        // The colour starts at 0, so no border is drawn until setBorderColor gives another value.
        borderPaint.setColor(0);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bounds is reused, so it is reset to the full view here; the border step below insets it.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Save and restore limit the clip to the picture, so the border is drawn unclipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderPaint.getColor() != 0) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole line
            // inside the view. For example, a 100 by 100 view strokes its border along 1 to 99.
            bounds.inset(BORDER_WIDTH / 2, BORDER_WIDTH / 2);
            if (oval) {
                canvas.drawOval(bounds, borderPaint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }
}

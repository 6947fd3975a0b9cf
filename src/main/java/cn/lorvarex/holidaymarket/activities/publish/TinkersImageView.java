/*
 * ImageView that passes its measured width and height to an optional OnMeasureListener after every
 * measure pass; measuring otherwise works as in ImageView.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TinkersImageView extends ImageView {

    private OnMeasureListener measureListener;

    public void setOnMeasureListener(OnMeasureListener measureListener) {
        this.measureListener = measureListener;
    }

    public TinkersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TinkersImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TinkersImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs after super.onMeasure so the measured values are the new ones; it can fire several
        // times per layout, and not at all while no listener is set.
        if (measureListener != null) {
            measureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * Receives the measured width and height in pixels each time the view is measured.
     */
    public interface OnMeasureListener {
        public void onMeasured(int w, int h);
    }

}

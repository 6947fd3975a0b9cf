/*
 * Caches the application's DisplayMetrics once and uses them for dp-to-pixel conversion and for
 * stretching a layout to the full screen width.
 */
package cn.lorvarex.holidaymarket.util;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Keeps the screen metrics read once at start-up and fits layouts to the screen width.
 */
public class ViewUtils {

    /**
     * Null until init runs; dpToPx, getScreenWidth and applyBackground throw NullPointerException
     * before then.
     */
    private static DisplayMetrics metrics;

    public static void init(Application application) {
        metrics = application.getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 3 dp at density 1.5 is
        // 4.5, plus 0.5, giving 5 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    /**
     * Sets the view's text size in pixels.
     */
    public static void setTextSize(TextView view, float px) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * Sets the layout's width to the screen width; a null view or one without layout params is
     * left as it is.
     */
    public static void applyBackground(View layout) {
        if (layout == null || layout.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = getScreenWidth();
        // Reassigning the params makes the view lay itself out again with the new width.
        layout.setLayoutParams(params);
    }
}

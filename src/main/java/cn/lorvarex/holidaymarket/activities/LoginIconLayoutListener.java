/*
 * Sizes the login icon just before the first draw so it fits inside iconLayout while keeping the
 * 380:210 dp shape. It reads iconLayout's measured size, scales the icon by whichever side limits
 * it and writes the result into the icon view's layout params. codeRequested is set afterwards, so
 * later pre-draw passes skip the work.
 */
package cn.lorvarex.holidaymarket.activities;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.ViewUtils;

class LoginIconLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final LoginActivity activity;

    LoginIconLayoutListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (!activity.codeRequested) {
            int iconLayoutHeight = activity.iconLayout.getMeasuredHeight();
            int iconLayoutWidth = activity.iconLayout.getMeasuredWidth();

            int origIconWidth = ViewUtils.dpToPx(380.0F);
            int origIconHeight = ViewUtils.dpToPx(210.0F);

            int targetIconHeight;
            int targetIconWidth;

            // If the layout is shorter than the icon, height limits the size; with originals of
            // 760x420 px and a 400 px tall layout, the width is 400*760/420 = 723.
            if (iconLayoutHeight < origIconHeight) {
                // keep the scale and resize the icon to fit
                // the height
                targetIconWidth = (int) (iconLayoutHeight * ((float) origIconWidth / origIconHeight));
                targetIconHeight = iconLayoutHeight;
            } else {
                // the height fits, check with the width
                if (iconLayoutWidth < origIconWidth) {
                    targetIconWidth = iconLayoutWidth;
                    targetIconHeight = (int) (iconLayoutWidth * ((float) origIconHeight / origIconWidth));
                } else {
                    // If both sides fit, the height/width ratios decide: for a 1080x900 layout,
                    // 0.83 is not below 0.55, so width is 1080 and height is 1080*420/760 = 596.
                    if ((float) iconLayoutHeight / iconLayoutWidth < (float) origIconHeight / origIconWidth) {
                        targetIconWidth = (int) (iconLayoutHeight * ((float) origIconWidth / origIconHeight));
                        targetIconHeight = iconLayoutHeight;
                    } else {
                        targetIconWidth = iconLayoutWidth;
                        targetIconHeight = (int) (iconLayoutWidth * ((float) origIconHeight / origIconWidth));
                    }
                }
            }

            Logger.log("login icon bg height:" + iconLayoutHeight + " width:" + iconLayoutWidth);
            Logger.log("login icon origIconWidth:" + origIconWidth + " origIconHeight:" + origIconHeight
                    + " targetIconWidth:" + targetIconWidth + " targetIconHeight:" + targetIconHeight);

            View iconView = activity.findViewById(R.id.iv_login_icon);
            ViewGroup.LayoutParams iconLayoutParam = iconView.getLayoutParams();
            iconLayoutParam.width = targetIconWidth;
            iconLayoutParam.height = targetIconHeight;
            // Reassigning the params requests a new layout at the target size.
            iconView.setLayoutParams(iconLayoutParam);
            activity.codeRequested = true;
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}

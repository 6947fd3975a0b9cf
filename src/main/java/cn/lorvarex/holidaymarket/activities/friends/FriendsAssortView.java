/*
 * An alphabet index bar drawn on a Button: setLetters stores each key twice, once raw and once as
 * a display label, onDraw paints the labels in fixed 50-pixel rows, and dispatchTouchEvent turns
 * the touch height into an index, reporting it to a TouchAssortListener. The selectedIndex value,
 * shared by drawing and touch handling, marks the highlighted letter.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class FriendsAssortView extends Button {

    private TouchAssortListener touchListener;
    /**
     * Labels that are painted; they match letters except that a trailing "~" shows as "#". Before
     * setLetters is called both arrays hold only "?".
     */
    private String[] displayLetters = new String[] { "?" };
    private String[] letters = new String[] { "?" };
    private Paint paint = new Paint();
    private int selectedIndex = -1;

    public FriendsAssortView(Context pContext) {
        super(pContext);
    }

    public FriendsAssortView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
    }

    public FriendsAssortView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setOnTouchAssortListener(TouchAssortListener listener) {
        touchListener = listener;
    }

    /**
     * "?" is always put first. Example: ["A","B","~"] gives letters ["?","A","B","~"] and
     * displayLetters ["?","A","B","#"]; an empty list leaves just "?".
     */
    public void setLetters(List<String> listLetters) {
        List<String> tmpDisplayLetters = new ArrayList<String>();
        tmpDisplayLetters.add("?");
        tmpDisplayLetters.addAll(listLetters);
        displayLetters = tmpDisplayLetters.toArray(new String[tmpDisplayLetters.size()]);
        if ("~".equals(displayLetters[displayLetters.length - 1])) {
            displayLetters[displayLetters.length - 1] = "#";
        }
        // toArray builds a separate array, so the "#" replacement above does not reach letters,
        // and listeners still receive the raw "~".
        letters = tmpDisplayLetters.toArray(new String[tmpDisplayLetters.size()]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        int singleHeight = 50;
        for (int i = 0, length = letters.length; i < length; i++) {

            paint.setAntiAlias(true);
            float textSize = getTextSize();
            paint.setTextSize(textSize);
            paint.setColor(getCurrentTextColor());
            // The selected row is drawn black, bold and at size 35. paint.reset at the end of the
            // loop keeps these settings from carrying over to later rows.
            if (i == selectedIndex) {
                paint.setColor(Color.BLACK);
                paint.setFakeBoldText(true);
                paint.setTextSize(35);
            }
            float xPos = width / 2 - paint.measureText(displayLetters[i]) / 2;
            // The baseline of row i sits at 50 × (i + 1) pixels, whatever the view height is.
            float yPos = singleHeight * i + singleHeight;
            this.setHeight((int) yPos);
            canvas.drawText(displayLetters[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent pEvent) {
        // Maps the touch height onto equal slices of the view; with a height of 500, 10 letters
        // and y = 260, 0.52 × 10 truncates to index 5.
        int index = (int) (pEvent.getY() / getHeight() * letters.length);
        if ((index >= 0) && (index < letters.length)) {
            // DOWN always reports a letter, MOVE reports one only when the index changes, and UP
            // releases the selection.
            switch (pEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    selectedIndex = index;
                    if (null != touchListener) {
                        touchListener.onTouched(letters[selectedIndex], displayLetters[selectedIndex]);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (null != touchListener) {
                        touchListener.onReleased();
                    }
                    selectedIndex = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedIndex != index) {
                        selectedIndex = index;
                        if (null != touchListener) {
                            touchListener.onTouched(letters[selectedIndex], displayLetters[selectedIndex]);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            selectedIndex = -1;
            if (null != touchListener) {
                touchListener.onReleased();
            }
        }
        // Redraws so the highlight follows selectedIndex. Returning true consumes every event, so
        // the Button's normal touch handling does not run.
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface TouchAssortListener {
        public void onTouched(String letter, String displayLetter);

        public void onReleased();
    }

}

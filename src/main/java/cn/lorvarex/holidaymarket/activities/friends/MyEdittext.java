/*
 * An EditText that listens to its own focus and text changes, showing a clear icon in the right
 * compound drawable slot only while it has focus and holds text, and clearing the text when a
 * touch is released over that icon. The icon is kept in drawableRight and swapped in or out of the
 * right slot. The touch check treats a filled right slot as the visible icon, so the slot must be
 * empty whenever the icon is hidden.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.lorvarex.holidaymarket.R;

/**
 * 显示删除图标的EditText，实现
 * 1：在有焦点,且有内容变化时,显示右侧清除图标
 * 2. 点击图标后,点击图标清空内容
 * 3：失去焦点时，隐藏右侧清除图标
 */
public class MyEdittext extends EditText implements TextWatcher, View.OnFocusChangeListener {
    //定义删除图片对象
    private Drawable drawableRight;
    /**
     * Holds the last focus state, so text changes toggle the icon only while the field has focus.
     */
    private boolean hasFocus;

    public MyEdittext(Context context) {
        // Both shorter constructors chain to the three-argument one with the default EditText
        // style, so init runs once per instance.
        this(context, null);
    }

    public MyEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable: an icon set in the layout is reused, otherwise the delete
        // drawable is loaded.
        drawableRight = this.getCompoundDrawables()[2];
        if (null == drawableRight) {
            drawableRight = getResources().getDrawable(R.drawable.edit_delete);
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its intrinsic
        // width and height.
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view registers itself as its own focus listener; a listener set on it later replaces
        // this one, and the icon then no longer hides when focus is lost.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                int touchX = (int) event.getX();
                int touchY = (int) event.getY();

                int height = getCompoundDrawables()[2].getBounds().height();
                // The icon is taken to be vertically centered: e.g. a 100 px tall view with a 40
                // px icon gives top 30, so the touch Y must fall between 30 and 70.
                int top = (getHeight() - height) / 2;
                // The hit area spans the right drawable and its padding: e.g. width 300, total
                // right padding 60 and plain right padding 10 give X between 240 and 290.
                boolean touchable = touchX > getWidth() - getTotalPaddingRight() && touchX < getWidth() - getPaddingRight();
                touchable = touchable && touchY > top && touchY < (top + height);
                if (touchable) {
                    this.setText("");
                }
            }
        }

        // The event is always passed on, so normal cursor and focus handling still run after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // On gaining focus, the icon shows if text is already there.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? drawableRight : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

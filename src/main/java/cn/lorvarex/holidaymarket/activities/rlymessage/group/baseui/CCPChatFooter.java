/*
 * Builds the chat input bar in code: a picture button, a text field that stretches and a send
 * button, laid out horizontally. Button taps go through small listener classes that call back into
 * this bar, which forwards them to the ChattingListener or FileListener the screen set. The mode
 * records whether the field is focused with the keyboard up (1) or collapsed (2), and release
 * drops both listeners.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.lorvarex.holidaymarket.R;

/**
 * 聊天输入条：图片按钮、输入框和发送按钮。模式 1 为输入（键盘），模式 2 为收起。
 */
public class CCPChatFooter extends LinearLayout {

    /**
     * 发送文字
     */
    public interface ChattingListener {
        void onSendText(String text);
    }

    /**
     * 选择图片
     */
    public interface FileListener {
        void onPictureClick();
    }

    /**
     * The only text source for sendInput; it is cleared after each send.
     */
    private EditText input;
    /**
     * Starts at 2, collapsed, until setMode is first called.
     */
    private int mode = 2;
    /**
     * Package-visible and nullable; when it is null, sent text is dropped but the field is still
     * cleared.
     */
    ChattingListener chattingListener;
    /**
     * Package-visible so FooterPictureClickListener can call it; when it is null, picture taps do
     * nothing.
     */
    FileListener fileListener;

    public CCPChatFooter(Context context) {
        super(context);
        init(context);
    }

    public CCPChatFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so a bar inflated from XML and one made in code get the same
     * children, ids and listeners.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.bg_color_white));

        Button picture = new Button(context);
        picture.setId(R.id.btn_chat_footer_picture);
        picture.setText(R.string.chat_picture);
        picture.setOnClickListener(new FooterPictureClickListener(this));
        // The order of addView calls sets the order on screen: picture, then input, then send.
        addView(picture, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setId(R.id.et_chat_footer_input);
        input.setHint(R.string.chat_input_hint);
        // Width 0 with weight 1 lets the input take all the width the two buttons leave.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button send = new Button(context);
        send.setId(R.id.btn_chat_footer_send);
        send.setText(R.string.chat_send);
        send.setOnClickListener(new FooterSendClickListener(this));
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnChattingLinstener(ChattingListener listener) {
        this.chattingListener = listener;
    }

    public void setFileListener(FileListener listener) {
        this.fileListener = listener;
    }

    /**
     * 交给 ChattingListener 发送输入的文字，然后清空输入框
     */
    void sendInput() {
        // Empty text is passed on as well; nothing here checks for it.
        String text = input.getText().toString();
        if (chattingListener != null) {
            chattingListener.onSendText(text);
        }
        // The field is cleared whether or not a listener took the text.
        input.setText("");
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // The one-argument form always shows the keyboard when switching to mode 1.
        setMode(mode, true);
    }

    /**
     * @param showKeyboard 模式 1 时是否弹出键盘；模式 2 总是收起键盘
     */
    public void setMode(int mode, boolean showKeyboard) {
        // Stored before the keyboard work, so getMode returns the new value even when no input
        // service is found.
        this.mode = mode;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Any value other than 1 is treated as collapsed.
        if (mode == 1) {
            input.requestFocus();
            if (showKeyboard && imm != null) {
                imm.showSoftInput(input, 0);
            }
        } else {
            // Focus is cleared and the keyboard hidden whatever showKeyboard says.
            input.clearFocus();
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
    }

    /**
     * 输入条没有展开的表情或附件面板
     */
    public boolean isPanelVisible() {
        // Always false, so callers that check for an open panel never find one.
        return false;
    }

    /**
     * Clears both listeners so the bar keeps no reference to the screen; later taps then do
     * nothing.
     */
    public void release() {
        chattingListener = null;
        fileListener = null;
    }
}

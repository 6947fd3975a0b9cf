/*
 * TextView whose setEmojiText shows text as given, mapping null to an empty string. The three
 * constructors pass straight through to TextView, so the view can be made in code, from XML, or
 * from XML with a style.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 聊天文字显示：消息和会话列表的最后一条消息。表情以文字显示（应用中没有表情图片）。
 */
public class CCPTextView extends TextView {

    public CCPTextView(Context context) {
        super(context);
    }

    public CCPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示带表情的文字；null 显示为空
     */
    public void setEmojiText(CharSequence text) {
        // Any CharSequence, spans included, is passed to setText unchanged.
        setText(text == null ? "" : text);
    }
}

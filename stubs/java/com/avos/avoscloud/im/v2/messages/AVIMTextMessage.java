// Stand-in for LeanCloud IM v2's AVIMTextMessage: a text message (type -1) with attributes.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Each receiver's copy carries the text and a new attribute map that shares the same values.
 */
public class AVIMTextMessage extends AVIMTypedMessage {

    private String text;
    private Map<String, Object> attrs;

    public AVIMTextMessage() {
        super(-1);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }

    @Override
    protected AVIMMessage newCopy() {
        AVIMTextMessage copy = new AVIMTextMessage();
        copy.text = text;
        copy.attrs = attrs == null ? null : new HashMap<String, Object>(attrs);
        return copy;
    }
}

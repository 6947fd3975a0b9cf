// Stand-in for Umeng push's UMessage: one push message (title and the custom key/value extras).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public String title;

    public Map<String, String> extra = new HashMap<String, String>();

    public UMessage() {
    }
}

// Part of the stand-in for LeanCloud IM v2: the in-process "server". It keeps the conversations
// (members, attributes, times, message history) shared by all AVIMClients of the process and posts
// callbacks to the main looper, so the app sees them arrive asynchronously like the real SDK's.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class InProcessIm {

    static final Object LOCK = new Object();

    private static final List<Conversation> CONVERSATIONS = new ArrayList<Conversation>();
    private static long lastTime;
    private static Handler mainHandler;

    private InProcessIm() {
    }

    /** One stored conversation, shared by every member's AVIMConversation view. */
    static final class Conversation {
        final String id;
        final List<String> members;
        final Map<String, Object> attributes;
        final long createdAt;
        long updatedAt;
        final List<AVIMMessage> history = new ArrayList<AVIMMessage>();

        Conversation(List<String> members, Map<String, Object> attributes) {
            this.id = newId();
            this.members = members;
            this.attributes = attributes;
            this.createdAt = now();
            this.updatedAt = createdAt;
        }

        /** Field value as a query names it: "attr.<name>", "createdAt" or "updatedAt". */
        Object value(String key) {
            if (key == null) {
                return null;
            }
            if (key.startsWith("attr.")) {
                return attributes.get(key.substring("attr.".length()));
            }
            if ("updatedAt".equals(key)) {
                return updatedAt;
            }
            if ("createdAt".equals(key)) {
                return createdAt;
            }
            return null;
        }
    }

    /** Creates and stores a conversation; the creator is always a member. Call under LOCK. */
    static Conversation create(String creator, List<String> members, Map<String, Object> attributes) {
        LinkedHashSet<String> set = new LinkedHashSet<String>();
        set.add(creator);
        if (members != null) {
            set.addAll(members);
        }
        Map<String, Object> attrs = new HashMap<String, Object>();
        if (attributes != null) {
            attrs.putAll(attributes);
        }
        Conversation c = new Conversation(new ArrayList<String>(set), attrs);
        CONVERSATIONS.add(c);
        return c;
    }

    /** All stored conversations, in creation order. Call under LOCK. */
    static List<Conversation> all() {
        return new ArrayList<Conversation>(CONVERSATIONS);
    }

    /** Strictly increasing wall-clock milliseconds, so updatedAt orders every change. */
    static long now() {
        synchronized (LOCK) {
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            return lastTime;
        }
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static void post(Runnable r) {
        synchronized (LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }
}

// Stand-in for LeanCloud IM v2's AVIMConversationQuery: filters the in-process conversations
// (InProcessIm) by members (exactly the given set) and by equal field values ("attr.<name>" for
// attributes, "createdAt", "updatedAt"), optionally newest first; results arrive on the main looper.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Searches only the conversations that clients in this process have created and that are held in
 * memory, rather than querying LeanCloud's server. A client that is not open gets an error instead
 * of results. Matching, exact-member filtering and sorting all happen locally before the callback
 * is posted to the main looper.
 */
public class AVIMConversationQuery {

    private final AVIMClient client;
    private Set<String> members;
    private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();
    private String descendingKey;

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    /** Conversations whose members are exactly these ids. */
    public AVIMConversationQuery withMembers(List<String> memberIds) {
        this.members = memberIds == null ? null : new HashSet<String>(memberIds);
        return this;
    }

    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public AVIMConversationQuery orderByDescending(String key) {
        this.descendingKey = key;
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        List<AVIMConversation> found = null;
        AVException error = null;
        if (!client.isOpen()) {
            error = new AVException("client " + client.id() + " is not open");
        } else {
            found = new ArrayList<AVIMConversation>();
            synchronized (InProcessIm.LOCK) {
                List<InProcessIm.Conversation> matches = new ArrayList<InProcessIm.Conversation>();
                for (InProcessIm.Conversation c : InProcessIm.all()) {
                    if (matches(c)) {
                        matches.add(c);
                    }
                }
                if (descendingKey != null) {
                    final String key = descendingKey;
                    Collections.sort(matches, new Comparator<InProcessIm.Conversation>() {
                        @Override
                        public int compare(InProcessIm.Conversation a, InProcessIm.Conversation b) {
                            return compareValues(b.value(key), a.value(key));
                        }
                    });
                }
                for (InProcessIm.Conversation c : matches) {
                    found.add(new AVIMConversation(client, c));
                }
            }
        }
        final List<AVIMConversation> result = found;
        final AVException e = error;
        if (callback != null) {
            InProcessIm.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(result, e);
                }
            });
        }
    }

    private boolean matches(InProcessIm.Conversation c) {
        if (members != null && !new HashSet<String>(c.members).equals(members)) {
            return false;
        }
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            if (!sameValue(c.value(condition.getKey()), condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** Equal values; numbers compare by value whatever their boxed type (Integer 0 equals Long 0). */
    private static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compareValues(a, b) == 0;
        }
        return a == null ? b == null : a.equals(b);
    }

    /** Orders numbers by value and other Comparables naturally; null orders before any value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            boolean integral = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            return integral ? Long.compare(x.longValue(), y.longValue()) : Double.compare(x.doubleValue(), y.doubleValue());
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }
}

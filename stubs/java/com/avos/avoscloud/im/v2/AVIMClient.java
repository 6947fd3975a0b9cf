// Stand-in for LeanCloud IM v2's AVIMClient: one client per client id (the app uses the user id),
// working in-process. open/close mark the client online/offline; queries and created
// conversations use the process-wide store (InProcessIm). Callbacks arrive on the main looper.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {

    private static final Map<String, AVIMClient> CLIENTS = new HashMap<String, AVIMClient>();

    private final String clientId;
    private volatile boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        synchronized (CLIENTS) {
            AVIMClient client = CLIENTS.get(clientId);
            if (client == null) {
                client = new AVIMClient(clientId);
                CLIENTS.put(clientId, client);
            }
            return client;
        }
    }

    /** The client with this id if it exists and is open, else null. */
    static AVIMClient openClient(String clientId) {
        synchronized (CLIENTS) {
            AVIMClient client = CLIENTS.get(clientId);
            return client != null && client.open ? client : null;
        }
    }

    String id() {
        return clientId;
    }

    boolean isOpen() {
        return open;
    }

    /** Goes online; an empty client id cannot. */
    public void open(final AVIMClientCallback callback) {
        final AVException error = clientId == null || clientId.length() == 0
                ? new AVException("clientId is empty") : null;
        if (error == null) {
            open = true;
        }
        if (callback != null) {
            InProcessIm.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(AVIMClient.this, error);
                }
            });
        }
    }

    /** Goes offline; messages sent meanwhile are kept in the conversation history only. */
    public void close(final AVIMClientCallback callback) {
        open = false;
        if (callback != null) {
            InProcessIm.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(AVIMClient.this, null);
                }
            });
        }
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    /** Creates and stores a conversation of these members (this client always included). */
    public void createConversation(List<String> members, Map<String, Object> attributes,
                                   final AVIMConversationCreatedCallback callback) {
        AVIMConversation created = null;
        AVException error = null;
        if (!open) {
            error = new AVException("client " + clientId + " is not open");
        } else {
            synchronized (InProcessIm.LOCK) {
                created = new AVIMConversation(this, InProcessIm.create(clientId, members, attributes));
            }
        }
        final AVIMConversation result = created;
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

    @Override
    public String toString() {
        return "AVIMClient[" + clientId + (open ? ", open]" : ", closed]");
    }
}

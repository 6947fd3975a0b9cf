// Stand-in for Umeng push's PushAgent. enable(callback) registers a device token made once per
// installation (a random UUID kept in the app's SharedPreferences) and calls back on the main
// looper. There is no push server: messages reach the registered UmengMessageHandler through this
// stand-in's own delivery call, deliver(UMessage), while push is enabled.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_TOKEN = "device_token";
    private static final String KEY_ENABLED = "enabled";

    private static PushAgent instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new PushAgent(app != null ? app : context);
        }
        return instance;
    }

    /** Enables push, registers the device and calls back with its token on the main looper. */
    public void enable(final IUmengRegisterCallback callback) {
        final String token = enableAndRegister();
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(token);
                }
            });
        }
    }

    public void enable() {
        enableAndRegister();
    }

    public void disable() {
        prefs.edit().putBoolean(KEY_ENABLED, false).commit();
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    /** Reports an app start to the push server; there is none here, so it does nothing. */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /**
     * Stand-in delivery call: hands a push message to the registered handler on the main looper,
     * as a message from the server would arrive. Returns false (and drops the message) when push
     * is disabled or no handler is set.
     */
    public boolean deliver(final UMessage message) {
        final UmengMessageHandler handler = messageHandler;
        if (handler == null || !isEnabled()) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.dealWithNotificationMessage(context, message);
            }
        });
        return true;
    }

    private synchronized String enableAndRegister() {
        String token = prefs.getString(KEY_TOKEN, null);
        SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_ENABLED, true);
        if (token == null) {
            token = UUID.randomUUID().toString();
            editor.putString(KEY_TOKEN, token);
        }
        editor.commit();
        return token;
    }
}

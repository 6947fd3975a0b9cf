// Stand-in for Umeng social's UMSocialService (share and WeChat sign-in). It answers as a device
// with no share/sign-in client app installed: share and sign-in report failure through the
// listeners, on the main looper; no profile data is ever produced.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMSocialService {

    /** Result code for "no client app to handle this"; only 200 means success to the callers. */
    private static final int NO_CLIENT = -1;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();
    private final List<SocializeListeners.SnsPostListener> postListeners =
            new CopyOnWriteArrayList<SocializeListeners.SnsPostListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String shareContent;
    private UMImage shareMedia;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        if (listener != null && !postListeners.contains(listener)) {
            postListeners.add(listener);
        }
    }

    /**
     * The text is only kept and openShare never reads it; Umeng's share sends it to the chosen
     * platform.
     */
    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setShareMedia(UMImage media) {
        this.shareMedia = media;
    }

    /** No client app can take the share: each registered listener starts and then fails. */
    public void openShare(Activity activity, boolean directShare) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SocializeListeners.SnsPostListener l : postListeners) {
                    l.onStart();
                    l.onComplete(null, NO_CLIENT, entity);
                }
            }
        });
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** No client app to sign in with: the listener starts and then gets an error. */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(new SocializeException("No " + platform + " client app installed"), platform);
            }
        });
    }

    /** Not signed in, so there is no profile: the listener gets a non-200 status and no data. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(NO_CLIENT, null);
            }
        });
    }

    @Override
    public String toString() {
        return "UMSocialService[" + descriptor + "]";
    }
}

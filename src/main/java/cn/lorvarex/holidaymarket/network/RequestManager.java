/*
 * Lazily created singleton that picks the request transport by build type and starts file uploads.
 * createTransport stores and returns a DebugTransport for DEBUG builds or an ApiRequestTask for
 * RELEASE builds. upload reads the access token from UserInfoStore and runs a MultipartUploadTask
 * with the caller's progress callback.
 */
package cn.lorvarex.holidaymarket.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.core.debug.DebugTransport;
import cn.lorvarex.holidaymarket.util.AppConstants;

/**
 * <p/>
 * Singleton that provides the request transport and starts file uploads.
 */
public class RequestManager {
    private static RequestManager instance;
    private ResponseListener transport;

    private RequestManager() {

    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public ResponseListener createTransport(Context context) throws Exception {
        switch (AppConstants.BUILD_TYPE) {
            case DEBUG:
                transport = new DebugTransport();
                break;
            case RELEASE:
                transport = new ApiRequestTask(context);
                break;
        }
        return transport;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // No active network counts as unavailable.
        return activeInfo != null ? activeInfo.isAvailable() : false;
    }

    public static void upload(MultipartUploadTask.MediaType mediaType, String[] filePath, MultipartUploadTask.ProgressCallback callback) {
        UserInfoStore userInfo = UserInfoStore.getInstance(ImManager.peekInstance().getContext());
        String token = userInfo.getAccessToken();
        MultipartUploadTask task = new MultipartUploadTask(mediaType, filePath, token);
        task.setProgressCallback(callback);
        // Nothing is returned here; the upload result arrives later as an event the task posts on
        // the EventBus.
        task.execute();
    }

}

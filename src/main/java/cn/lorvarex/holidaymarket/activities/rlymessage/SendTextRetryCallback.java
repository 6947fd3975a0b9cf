/*
 * Same deferred send as SendTextCallback: the arguments are captured at construction and replayed
 * into host.sendMessage once the preceding step reports success. A non-null error goes straight to
 * the caller's callback and no send happens.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import cn.lorvarex.holidaymarket.model.Commodity;

import com.avos.avoscloud.AVException;

class SendTextRetryCallback implements ImManager.ResultCallback {
    final ImManager host;

    private final ImManager.ResultCallback callback;
    private final String conversationId;
    private final String content;
    private final String extra;
    private final int mediaType;
    private final Commodity goods;


    SendTextRetryCallback(ImManager host, ImManager.ResultCallback callback, String conversationId, String content,
                          String extra, int mediaType, Commodity goods) {
        this.host = host;
        this.callback = callback;
        this.conversationId = conversationId;
        this.content = content;
        this.extra = extra;
        this.mediaType = mediaType;
        this.goods = goods;
    }

    @Override
    public void onResult(final AVException e) {
        if (e != null) {
            // The error is passed on unchanged; content, extra, mediaType and goods are not used
            // on this path.
            this.callback.onResult(e);
        } else {
            host.sendMessage(this.conversationId, this.content, this.extra, this.mediaType,
                    this.goods, this.callback);
        }
    }

}

/*
 * Chains a send after an earlier step. The constructor keeps every sendMessage argument. onResult
 * either forwards the earlier step's error to the caller's callback or, on success, calls
 * host.sendMessage with the stored arguments.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import cn.lorvarex.holidaymarket.model.Commodity;

import com.avos.avoscloud.AVException;

class SendTextCallback implements ImManager.ResultCallback {
    final ImManager host;

    private final ImManager.ResultCallback callback;
    private final String conversationId;
    private final String content;
    private final String extra;
    private final int mediaType;
    private final Commodity goods;


    SendTextCallback(ImManager host, ImManager.ResultCallback callback, String conversationId, String content,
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
            this.callback.onResult(e);
        } else {
            // The caller's callback is handed on rather than wrapped, so sendMessage reports its
            // outcome straight to it.
            host.sendMessage(this.conversationId, this.content, this.extra, this.mediaType,
                    this.goods, this.callback);
        }
    }

}

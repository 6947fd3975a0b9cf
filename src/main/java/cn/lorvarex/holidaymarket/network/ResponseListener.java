package cn.lorvarex.holidaymarket.network;

import cn.lorvarex.holidaymarket.response.HttpRequestSpec;

/**
 * Transport created by {@link RequestManager#createTransport}.
 */
public interface ResponseListener {
    /**
     * Receives a completed request spec.
     */
    void onResponse(HttpRequestSpec response);
}

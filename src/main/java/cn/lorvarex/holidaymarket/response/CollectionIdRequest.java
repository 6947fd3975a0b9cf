/*
 * Builds the request for the ids of collected commodities; it sets no parameters of its own.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class CollectionIdRequest extends BaseApiRequest {

    public CollectionIdRequest(Context context) {
        super("API_ID_REQUEST_COLLECT_COMMODITY_ID", "/commodity/collection_id_get", context);
    }
}

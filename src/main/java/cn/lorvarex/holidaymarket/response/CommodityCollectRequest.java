/*
 * Builds the request to collect or uncollect a commodity. After construction, callers supply the
 * commodity id, the collect flag and the relationship through separate setters.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class CommodityCollectRequest extends BaseApiRequest {

    private static final String commodityIdKey = "commodity_id";
    private static final String collectOrNotKey = "collect_or_not";
    private static final String relationshipKey = "relationship";

    public CommodityCollectRequest(Context context) {
        super("API_ID_REQUEST_COLLECT_OR_NOT", "/commodity/collection", context);
    }

    public void setCommodityId(String commodityId) {
        putParam(commodityIdKey, commodityId);
    }

    /**
     * The flag travels as a string: true is sent as "1" and false as "0".
     */
    public void setCollected(boolean collectOrNot) {
        if (collectOrNot) {
            putParam(collectOrNotKey, "1");
        } else {
            putParam(collectOrNotKey, "0");
        }
    }

    /**
     * The relationship value is passed through unchanged.
     */
    public void setRelationship(String relationship) {
        putParam(relationshipKey, relationship);
    }

}

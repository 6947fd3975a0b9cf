/*
 * Builds the request that deletes a commodity or marks it sold; the commodity id and the flag are
 * supplied by setters.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class CommodityDeleteRequest extends BaseApiRequest {

    private static final String commodityIdKey = "commodity_id";
    private static final String deleteOrSoldKey = "delete_or_sold";

    public CommodityDeleteRequest(Context context) {
        super("API_ID_REQUEST_DELETE_OR_SOLD_COMMODITY", "/commodity/delete", context);
    }

    public void setCommodityId(String commodityId) {
        putParam(commodityIdKey, commodityId);
    }

    /**
     * This mapping runs the opposite way to CommodityCollectRequest: true puts "0" and false puts
     * "1".
     */
    public void setDeleteOrSold(boolean deleteOrSold) {
        if (deleteOrSold) {
            putParam(deleteOrSoldKey, "0");
        } else {
            putParam(deleteOrSoldKey, "1");
        }
    }

}

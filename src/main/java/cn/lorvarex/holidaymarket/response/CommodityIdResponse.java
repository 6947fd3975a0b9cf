/*
 * Carries the commodity_id of a response, fetched from BaseResponse by key on each call to
 * getCommodityId rather than cached.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class CommodityIdResponse extends BaseResponse {
	private static final String commodityIdKey = "commodity_id";
	
	public CommodityIdResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
	
	public String getCommodityId() {
		return this.getString(commodityIdKey);
	}
}

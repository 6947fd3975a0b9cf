/*
 * Records a worth vote on a commodity: the id is sent as given, and the boolean is sent as "1" for
 * true or "0" for false.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class WorthRequest extends BaseApiRequest {
	private static final String COMMODITY_ID_KEY = "commodity_id";
	private static final String WORTH_OR_NOT_KEY = "worth_or_not";
	
	public WorthRequest(Context context) {
		super("API_ID_REQUEST_WORTH_INFO", "/commodity/worth", context);
	}
	
	public void setCommodityId(String commodityId) {
		putParam(COMMODITY_ID_KEY, commodityId);
	}
	
	public void setWorthOrNot(boolean worth) {
		putParam(WORTH_OR_NOT_KEY, worth ? "1" : "0");
	}
}

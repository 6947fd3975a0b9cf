/*
 * Loads more official release commodities, continuing from the next commodity index supplied
 * through the setter.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreOfficialCommodityRequest extends BaseApiRequest {
    private final static String KEY_NEXT_COMMODITY_INDEX = "next_commodity_index";

	public MoreOfficialCommodityRequest(Context context) {
		super("API_ID_REQUEST_MORE_OFFICIAL_COMMODITY",
				"/commodity/official_release_load", context);
	}

	public void setNextCommodityIndex(String nextCommodityIndex){
		putParam(KEY_NEXT_COMMODITY_INDEX, nextCommodityIndex);
	}
}

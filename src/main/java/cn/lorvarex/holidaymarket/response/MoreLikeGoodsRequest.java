/*
 * Loads more goods from the collection load endpoint, continuing from the index given to
 * setNextCommodityIndex.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreLikeGoodsRequest extends BaseApiRequest {
    private final static String KEY_NEXT_COMMODITY_INDEX = "next_commodity_index";
    
	public MoreLikeGoodsRequest(Context context) {
		super("API_ID_REQUEST_MORE_MY_LIKE_GOODS",
				"/commodity/collection_load", context);
	}

	public void setNextCommodityIndex(String nextCommodityIndex){
		putParam(KEY_NEXT_COMMODITY_INDEX, nextCommodityIndex);
	}
}

/*
 * Loads more commodities from another user's homepage. The on-offer and sold-out lists are paged
 * through two separate index parameters.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreFollowingCommodityRequest extends BaseApiRequest{
	private final static String KEY_TARGET_USER_ID = "target_user_id";
    private final static String KEY_NEXT_ON_OFFER_INDEX = "next_on_offer_commodity_index";
    private final static String KEY_NEXT_SOLD_OUT_INDEX = "next_sold_out_commodity_index";
	
	public MoreFollowingCommodityRequest(Context context){
		super("API_ID_REQUEST_MORE_COMMODITY_OF_FOLLOWING",
				"/commodity/others_homepage_load", context);
	}
	
	/**
	 * Identifies whose homepage is paged; the value is sent as target_user_id.
	 */
	public void setTargetUserId(String userId){
		putParam(KEY_TARGET_USER_ID, userId);
	}
	/**
	 * The two indexes are separate parameters, so each list can be advanced on its own.
	 */
	public void setNextOnOfferIndex(String nextOnOfferIndex){
		putParam(KEY_NEXT_ON_OFFER_INDEX, nextOnOfferIndex);
	}
	public void setNextSoldOutIndex(String nextSoldOutIndex){
		putParam(KEY_NEXT_SOLD_OUT_INDEX, nextSoldOutIndex);
	}

}

/*
 * Loads more of another user's wanted commodities, paged by the next want commodity index. The
 * target user and the index are both set by setters after construction.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreFriendBuyRequest extends BaseApiRequest{
	private final static String KEY_TARGET_USER_ID = "target_user_id";
    private final static String KEY_NEXT_WANT_COMMODITY_INDEX = "next_want_commodity_index";

	public MoreFriendBuyRequest(Context context) {
		super("API_ID_REQUEST_MORE_FRIEND_BUY_IFNO",
				"/commodity/others_want_load", context);
	}
	
	public void setTargetUserId(String userId){
		putParam(KEY_TARGET_USER_ID, userId);
	}
	
	public void setNextWantCommodityIndex(String wantCommodityIndex){
		putParam(KEY_NEXT_WANT_COMMODITY_INDEX, wantCommodityIndex);
	}

}

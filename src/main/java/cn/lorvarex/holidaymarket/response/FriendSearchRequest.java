/*
 * Builds the friend search request; setTargetNumber puts the searched number, as given, under
 * target_number.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FriendSearchRequest extends BaseApiRequest {

    private static final String targetNumberKey = "target_number";

    public FriendSearchRequest(Context context) {
        super("API_ID_REQUEST_MARKET_PHONE", "/friend/search", context);
    }

    public void setTargetNumber(String phoneNo) {
        putParam(targetNumberKey, phoneNo);
    }

}

/*
 * Builds the request for the friends list; it sets no parameters of its own.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FriendsListRequest extends BaseApiRequest {

    public FriendsListRequest(Context context) {
        super("API_ID_REQUEST_FRIENDS_LIST", "/friend/list", context);
    }

}

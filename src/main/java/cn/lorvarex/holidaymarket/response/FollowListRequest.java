/*
 * Builds the request for the list of followed users; it sets no parameters of its own.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

//请求 关注列表接口
public class FollowListRequest extends BaseApiRequest {

    public FollowListRequest(Context context) {
        super("API_ID_REQUEST_FOLLOW_LIST", "/follow/list_following", context);
    }

}

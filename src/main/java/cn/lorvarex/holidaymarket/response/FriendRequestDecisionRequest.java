/*
 * Builds the answer to a friend request, sent to "/friend/add_request_dispose", with the decision
 * chosen by calling approve or reject.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FriendRequestDecisionRequest extends BaseApiRequest {

    private static final String targetUserIdKey = "target_user_id";
    private static final String resultKey = "result";

    public FriendRequestDecisionRequest(Context context) {
        super("API_ID_REQUEST_ADD_FRIEND", "/friend/add_request_dispose", context);
    }

    public void setTargetUserId(String userId) {
        putParam(targetUserIdKey, userId);
    }


    /**
     * approve sends "1" and reject sends "0", both under the same result key.
     */
    public void approve() {
        putParam(resultKey, "1");
    }

    public void reject() {
        putParam(resultKey, "0");
    }

}

/*
 * Builds the feedback submission request. Type, content and contact info are each put by their own
 * setter, and if a setter is never called, this class puts nothing for that key.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class FeedbackRequest extends BaseApiRequest {

    private static final String typeKey = "type";
    private static final String contentKey = "content";
    private static final String contactInfoKey = "contact_info";

    public FeedbackRequest(Context context) {
        super("API_REQUEST_FEED_BACK", "/system/feedback", context);
    }

    public void setType(String type) { putParam(typeKey, type); }

    public void setContent(String content) {
        putParam(contentKey, content);
    }

    public void setContactInfo(String contactInfo) {
        putParam(contactInfoKey, contactInfo);
    }

}

/*
 * Wraps an operation reply and leaves all parsing to BaseResponse's constructor.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class OperationResponse extends BaseResponse {

    public OperationResponse(String jsonStr) throws JSONException {
        super(jsonStr);
    }

}

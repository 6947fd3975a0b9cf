/*
 * Wraps a server reply that carries nothing beyond what BaseResponse itself parses.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class AckResponse extends BaseResponse {

    public AckResponse(String jsonStr) throws JSONException {
        super(jsonStr);
    }
}

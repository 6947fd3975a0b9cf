/*
 * Holds a reply parsed only by BaseResponse, adding no fields of its own.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class GenericResponse extends BaseResponse {

    public GenericResponse(String jsonStr) throws JSONException {
        super(jsonStr);
    }

}

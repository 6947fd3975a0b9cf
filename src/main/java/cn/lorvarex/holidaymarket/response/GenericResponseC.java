/*
 * Parses a reply with the base class alone, adding no fields.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class GenericResponseC extends BaseResponse {
	public GenericResponseC(String response) throws JSONException {
		super(response);
	}
}

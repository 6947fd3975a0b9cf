/*
 * Wraps a reply that needs only the base error-code and header parsing.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class GenericResponseH extends BaseResponse {
	public GenericResponseH(String response) throws JSONException {
		super(response);
	}
}

/*
 * Holds a reply that needs only the base error and header parsing.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class GenericResponseB extends BaseResponse {
	public GenericResponseB(String response) throws JSONException {
		super(response);
	}
}

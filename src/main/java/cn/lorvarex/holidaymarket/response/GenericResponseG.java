/*
 * Parses a reply through the base class alone, adding no accessors.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class GenericResponseG extends BaseResponse {
	public GenericResponseG(String response) throws JSONException {
		super(response);
	}
}

/*
 * Parses a reply with just the shared error code and header.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class GenericResponseE extends BaseResponse {
	public GenericResponseE(String response) throws JSONException {
		super(response);
	}
}

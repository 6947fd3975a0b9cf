/*
 * Parses a reply using only the shared error-code and header handling.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class GenericResponseA extends BaseResponse {
	public GenericResponseA(String response) throws JSONException {
		super(response);
	}
}

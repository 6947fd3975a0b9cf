/*
 * Wraps a reply using only the inherited error and header parsing.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class GenericResponseD extends BaseResponse {
	public GenericResponseD(String response) throws JSONException {
		super(response);
	}
}

/*
 * Holds a reply read only by the base constructor, nothing more.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

public class GenericResponseF extends BaseResponse {
	public GenericResponseF(String response) throws JSONException {
		super(response);
	}
}

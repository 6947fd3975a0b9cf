/*
 * Adds no fields or parsing, and its constructor only passes the reply string to BaseResponse.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

/**
 * 
 * 成功时没有返回的数据
 */
public class SimpleResponse extends BaseResponse {

	public SimpleResponse(String responseStr) throws JSONException {
		super(responseStr);
	}

}

/*
 * Passes the response text unchanged to SlideAndBrowseResponse and adds no fields or parsing of
 * its own.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

/**
 * 一些接口, 应答业务数据 为JSON, 无需定制
 *
 */
public class PlainJsonResponse extends SlideAndBrowseResponse {

	public PlainJsonResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}

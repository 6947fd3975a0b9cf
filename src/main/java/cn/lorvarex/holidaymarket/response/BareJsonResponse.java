/*
 * Wraps response text in BaseResponse unchanged and adds no fields, so callers read values only
 * through inherited accessors.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONException;

/**
 * 参考手册中的一些不可直接转换对象的接口
 *
 */
public class BareJsonResponse extends BaseResponse {

	public BareJsonResponse(String jsonString) throws JSONException {
		super(jsonString);
	}

}

/*
 * Builds the my_point request on the user path, with no parameters of its own.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

/**
 * 我的积分信息请求
 */
public class MyPointInfoRequest extends BaseApiRequest {

	public MyPointInfoRequest(Context context) {
		super("API_ID_REQUEST_MY_POINT_INFO", "/user/my_point", context);
	}

	
}

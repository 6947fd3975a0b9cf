/*
 * Loads a further page of point consumption details; the page number is passed as a string at
 * construction.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreConsumeDetailRequest extends BaseApiRequest {
    private final static String KEY_POINT_CONSUME_DETAIL_PAGE = "point_consume_detail_page";

	public MoreConsumeDetailRequest(String page, Context context) {
		super("API_REQUEST_GOLD_COMSUME_MORE_INFO",
				"/user/point_consume_detail_load", context);
		putParam(KEY_POINT_CONSUME_DETAIL_PAGE, page);
	}

}

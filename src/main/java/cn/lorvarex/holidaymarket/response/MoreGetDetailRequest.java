/*
 * Loads a further page of point earning details, with the page number given as a string at
 * construction.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class MoreGetDetailRequest extends BaseApiRequest {
    private final static String KEY_POINT_GET_DETAIL_PAGE = "point_get_detail_page";

	public MoreGetDetailRequest(String page, Context context) {
		super("API_REQUEST_GOLD_GET_MORE_INFO",
				"/user/point_get_detail_load", context);
		putParam(KEY_POINT_GET_DETAIL_PAGE, page);
	}

}

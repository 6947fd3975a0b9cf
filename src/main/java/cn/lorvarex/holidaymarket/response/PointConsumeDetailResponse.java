/*
 * Builds a list of HolidayEvent entries from "point_consume_detail_list" and reads the page marker
 * from "point_consume_detail_page", both in the constructor. Null or blank input leaves the list
 * empty and the page "".
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.HolidayEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointConsumeDetailResponse extends BaseResponse {

	private static final String KEY_POINT_CONSUME_DETAIL_LIST = "point_consume_detail_list";
	/**
	 * Filled in place by the constructor, and getDetails returns this same list.
	 */
	private List<HolidayEvent> details = new ArrayList<HolidayEvent>();
	private static final String KEY_POINT_CONSUME_DETAIL_PAGE = "point_consume_detail_page";
	private String detailPage = "";

	public PointConsumeDetailResponse(String responseStr) throws JSONException {
		super(responseStr);
		// "   " trims to length 0 and is handled like null.
		if (responseStr != null && responseStr.trim().length() != 0) {
			JSONArray detailsJsonArray = getJsonArray(KEY_POINT_CONSUME_DETAIL_LIST);
			if(detailsJsonArray != null) {
				for(int i=0;i<detailsJsonArray.length();i++) {
					JSONObject detailObj = detailsJsonArray.optJSONObject(i);
					// Slots that are not objects are not turned into events.
					if(detailObj != null) {
						details.add(new HolidayEvent(detailObj));
					}
				}
			}
			
			// Read even when the list key is absent, replacing the "" default.
			detailPage = this.getString(KEY_POINT_CONSUME_DETAIL_PAGE);

		}
	}

	public List<HolidayEvent> getDetails() {
		return details;
	}

	public String getDetailPage() {
		return detailPage;
	}
	
	
}

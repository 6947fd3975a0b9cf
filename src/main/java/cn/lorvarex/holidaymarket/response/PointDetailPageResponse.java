/*
 * Parses point_get_detail_list into HolidayEvent objects and point_get_detail_page into a string,
 * both once in the constructor. The getters return the stored values, and null or blank text
 * leaves an empty list and an empty page string.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.HolidayEvent;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointDetailPageResponse extends BaseResponse {
	private static final String listKey = "point_get_detail_list";
	private static final String pageKey = "point_get_detail_page";
	
	private List<HolidayEvent> details = new ArrayList<HolidayEvent>();
	private String page = "";
	
	public PointDetailPageResponse(String json) throws JSONException {
		super(json);
		// Whitespace-only text counts as empty here, because trim leaves it with length zero.
		if (json == null || json.trim().length() == 0) {
			return;
		}
		JSONArray array = this.getJsonArray(listKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// Non-object entries give null from optJSONObject, so they produce no
				// HolidayEvent.
				if (obj != null) {
					this.details.add(new HolidayEvent(obj));
				}
			}
		}
		// Replaces the empty-string default with the getString result, null included.
		this.page = this.getString(pageKey);
	}

	public List<HolidayEvent> getDetails() {
		return details;
	}

	public String getPage() {
		return page;
	}
	
	
}

/*
 * Reads a holiday user id and a list of image strings from a JSON object. Only the constructor
 * fills it, and two getters expose the data.
 */
package cn.lorvarex.holidaymarket.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HolidayUserImages {
	
	private static final String IMAGE_LIST_KEY = "image_list";
	private static final String HOLIDAY_USER_ID_KEY = "holiday_user_id";

	private List<String> imageList =  new ArrayList<String>();
	private String holidayUserId = "";
	
	public HolidayUserImages(JSONObject jsonObj) {
		if (jsonObj != null) {
			holidayUserId = jsonObj.optString(HOLIDAY_USER_ID_KEY);
			JSONArray jsArray = jsonObj.optJSONArray(IMAGE_LIST_KEY);
			if (jsArray != null) {
				for (int i = 0; i < jsArray.length(); i++) {
					// Each element is read through optString, so non-string values are converted
					// to text rather than skipped.
					String image = jsArray.optString(i);
					if (image != null)
						imageList.add(image);
				}
			}
		}
	}

	public String getHolidayUserId() {
		return holidayUserId;
	}

	public List<String> getImageList() {
		return imageList;
	}

}

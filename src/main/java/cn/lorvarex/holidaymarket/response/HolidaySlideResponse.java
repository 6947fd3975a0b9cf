/*
 * Parses a response carrying holiday_slide_data and browse_data_list, building one
 * HolidayUserImages from the slide object and UserCommodityInfo entries from the list, then
 * storing next_commodity_index. Everything is read once in the constructor, in that order, and the
 * getters only return stored fields.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.HolidayUserImages;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidaySlideResponse extends BaseResponse {
	private static final String holidaySlideDataKey = "holiday_slide_data";
	/**
	 * Has no initializer, so it stays null when the constructor returns early on null text.
	 */
	private HolidayUserImages holidaySlide;
	
	private static final String browseDataListKey = "browse_data_list";
	private List<UserCommodityInfo> browseData = new ArrayList<UserCommodityInfo>();
	private static final String nextCommodityIndexKey = "next_commodity_index";
	private String nextCommodityIndex = "";
	
	public HolidaySlideResponse(String jsonString) throws JSONException {
		super(jsonString);
		// Null text leaves holidaySlide null while the list and index keep their empty defaults.
		if (jsonString == null) {
			return;
		}
		JSONObject slideObj = this.getJsonObject(holidaySlideDataKey);
		// The slide is built before the list is read; the object from getJsonObject is passed
		// straight to HolidayUserImages.
		this.holidaySlide = new HolidayUserImages(slideObj);
		JSONArray array = this.getJsonArray(browseDataListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// Entries that optJSONObject cannot read as objects come back null and are
				// skipped.
				if (obj != null) {
					UserCommodityInfo commodity = new UserCommodityInfo(obj);
					this.browseData.add(commodity);
				}
			}
		}
		this.nextCommodityIndex = this.getString(nextCommodityIndexKey);
	}

	public HolidayUserImages getHolidaySlide() {
		return holidaySlide;
	}

	public List<UserCommodityInfo> getBrowseData() {
		return browseData;
	}
	
	/**
	 * Replaces the parsed list; getBrowseData then returns the list given here.
	 */
	public void setBrowseData(List<UserCommodityInfo> browseData) {
		this.browseData = browseData;
	}

	public String getNextCommodityIndex() {
		return nextCommodityIndex;
	}
}

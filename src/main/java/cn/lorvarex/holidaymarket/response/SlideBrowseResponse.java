/*
 * Parses a reply into ShareInfo slides taken from the key "slide", UserCommodityInfo items from
 * "browse_data_list", and a next-page cursor from "next_commodity_index". The constructor fills
 * them in that order. Getters return them, and setBrowseItems can replace the item list.
 */
package cn.lorvarex.holidaymarket.response;

import cn.lorvarex.holidaymarket.model.ShareInfo;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideBrowseResponse extends BaseResponse {
	/**
	 * The slides are read from "slide", not "slide_data_list".
	 */
	private static final String KEY_SLIDE = "slide";
	
	private static final String KEY_BROWSE_DATA_LIST = "browse_data_list";
	private static final String KEY_NEXT_COMMODITY_INDEX = "next_commodity_index";
	private List<ShareInfo> slides;
	private List<UserCommodityInfo> browseItems;
	private String nextCommodityIndex;
	
	public SlideBrowseResponse(String responseStr) throws JSONException {
		super(responseStr);
		// Defaults are set first, so a null reply gives empty lists and a "" cursor.
		slides = new ArrayList<ShareInfo>();
		browseItems = new ArrayList<UserCommodityInfo>();
		nextCommodityIndex = "";
		// A null reply skips every lookup below.
		if(responseStr != null) {
			JSONArray slideArray = getJsonArray(KEY_SLIDE);
			if(slideArray != null) {
				for(int i=0;i<slideArray.length();i++) {
					JSONObject itemObject = slideArray.optJSONObject(i);
					// Slots that are not objects are dropped.
					if(itemObject != null) {
						slides.add(new ShareInfo(itemObject));
					}
				}
			}
			
			// Independent of the slide lookup, so either list can be empty while the other is
			// filled.
			JSONArray browseDataListArray = getJsonArray(KEY_BROWSE_DATA_LIST);
			if(browseDataListArray != null) {
				for(int i=0;i<browseDataListArray.length();i++) {
					JSONObject itemObject = browseDataListArray.optJSONObject(i);
					if(itemObject != null) {
						UserCommodityInfo item = new UserCommodityInfo(itemObject);
						browseItems.add(item);
					}
				}
			}

			// Read whether or not either list was found.
			nextCommodityIndex = this.getString(KEY_NEXT_COMMODITY_INDEX);
		}
	}

	public List<ShareInfo> getSlides() {
		return slides;
	}
	
	public List<UserCommodityInfo> getBrowseItems() {
		return browseItems;
	}
	
	public void setBrowseItems(List<UserCommodityInfo> browseItems) {
		this.browseItems = browseItems;
	}


	public String getNextCommodityIndex() {
		return nextCommodityIndex;
	}






}

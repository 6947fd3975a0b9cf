/*
 * Reads the wallpaper string and the matched_id_list array after BaseResponse has parsed the
 * response. Only the non-blank ids are kept, in array order.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The recommendation update: ids of want-to-buy posts newly matched for the user
 * (matched_id_list) and the user's wallpaper.
 */
public class ConfigListEvent extends BaseResponse {
	private static final String MATCHED_ID_LIST_KEY = "matched_id_list";
	private static final String WALLPAPER_KEY = "wallpaper";

	private List<String> collectionIds = new ArrayList<>();

	private String wallpaper;

	public List<String> getCollectionIds() {
		return collectionIds;
	}

	public String getWallpaper() {
		return wallpaper;
	}

	public ConfigListEvent(String response) throws JSONException {
		super(response);
		wallpaper = getString(WALLPAPER_KEY);
		JSONArray array = getJsonArray(MATCHED_ID_LIST_KEY);
		// Without the array the id list stays empty and is never null.
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				String id = array.optString(i);
				// optString turns each entry into text and blank entries are dropped, so the
				// entries "12", "" and " " keep only "12".
				if (StringUtils.isNotBlank(id)) {
					collectionIds.add(id);
				}
			}
		}
	}
}

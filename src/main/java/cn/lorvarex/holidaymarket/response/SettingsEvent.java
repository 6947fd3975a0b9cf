/*
 * Collects the non-blank ids of the worth_id_list array, in array order, after BaseResponse parses
 * the response. A missing array leaves the list empty.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The ids of every commodity the user has marked as worth it, from worth_id_list.
 */
public class SettingsEvent extends BaseResponse {
	private static final String WORTH_ID_LIST_KEY = "worth_id_list";

	private List<String> collectionIds = new ArrayList<>();

	public List<String> getCollectionIds() {
		return collectionIds;
	}

	public SettingsEvent(String response) throws JSONException {
		super(response);
		JSONArray array = getJsonArray(WORTH_ID_LIST_KEY);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				String id = array.optString(i);
				// Duplicates are kept, and only blank entries such as "" or "  " are dropped.
				if (StringUtils.isNotBlank(id)) {
					collectionIds.add(id);
				}
			}
		}
	}
}

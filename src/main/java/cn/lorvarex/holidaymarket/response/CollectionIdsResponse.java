/*
 * Collects the commodity ids listed under collection_id_list in a successful reply into a list of
 * strings, in array order.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class CollectionIdsResponse extends BaseResponse {
	private static final String COLLECTION_ID_LIST_KEY = "collection_id_list";
	private static final String COMMODITY_ID_KEY = "commodity_id";

	private List<String> collectionIds = new ArrayList<>();

	public List<String> getCollectionIds() {
		return collectionIds;
	}

	public void setCollectionIds(List<String> collectionIds) {
		this.collectionIds = collectionIds;
	}

	public CollectionIdsResponse(String response) throws JSONException {
		super(response);
		if (StringUtils.isBlank(response)) {
			return;
		}

		// On a failed reply getJsonArray returns null and the list stays empty; blank entries are
		// dropped, so the list can be shorter than the array.
		JSONArray array = getJsonArray(COLLECTION_ID_LIST_KEY);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				String id = array.optString(i);
				if (StringUtils.isNotBlank(id)) {
					collectionIds.add(id);
				}
			}
		}
	}
}

/*
 * Converts the matching_result_list array of a response into PhoneContact objects in the
 * constructor, so getMatchingResults only returns the stored list. Null or blank text produces an
 * empty list.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.PhoneContact;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchingResultResponse extends BaseResponse{
	private static final String matchingResultListKey = "matching_result_list";
	private List<PhoneContact> matchingResults = new ArrayList<PhoneContact>();
	
	public MatchingResultResponse(String jsonString) throws JSONException {
		super(jsonString);
		// Blank text, such as "" or "  ", also returns here, since trim reduces it to length zero.
		if (jsonString == null || jsonString.trim().length() == 0) {
			return;
		}
		// A null array skips the loop and matchingResults stays the empty list from its
		// initializer.
		JSONArray array = this.getJsonArray(matchingResultListKey);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// Non-object elements give null from optJSONObject and add no PhoneContact.
				if (obj != null) {
					PhoneContact contact = new PhoneContact(obj);
					this.matchingResults.add(contact);
				}
			}
		}
	}

	public List<PhoneContact> getMatchingResults() {
		return matchingResults;
	}

	/**
	 * Replaces the parsed list; the getter returns this same reference afterwards.
	 */
	public void setMatchingResults(List<PhoneContact> matchingResults) {
		this.matchingResults = matchingResults;
	}
}

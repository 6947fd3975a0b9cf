/*
 * Sends a list of phone numbers to the phone_book_matching endpoint.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;

public class PhoneMatchRequest extends BaseApiRequest {
	private static final String PHONE_NO_LIST_KEY = "phone_no_list";

	/**
	 * The list is converted to a JSONArray, so it travels as one array value under phone_no_list.
	 */
	public void setPhoneNumbers(List<String> phoneNumbers) {
		putParam(PHONE_NO_LIST_KEY, new JSONArray(phoneNumbers));
	}

	public PhoneMatchRequest(Context context) {
		super("API_ID_REQUEST_PHONE_MATCH", "/user/phone_book_matching", context);
	}
}

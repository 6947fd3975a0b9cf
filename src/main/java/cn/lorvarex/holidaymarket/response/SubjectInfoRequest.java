package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class SubjectInfoRequest extends BaseApiRequest {

	public SubjectInfoRequest(Context context) {
		super("API_ID_REQUEST_SUBJECT_INFO", "/commodity/subject_get", context);
	}
}

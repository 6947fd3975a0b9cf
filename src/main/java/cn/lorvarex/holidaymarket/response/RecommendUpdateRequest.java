/*
 * Queries the is_recommended_updated endpoint, sending the caller's recommended_count as a string
 * through setRecommendedCount.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

public class RecommendUpdateRequest extends BaseApiRequest {

	private static final String RECOMMENDED_COUNT_KEY = "recommended_count";
	public RecommendUpdateRequest(Context context) {
		super("API_ID_REQUEST_RECOMMEND_UPDATE", "/commodity/is_recommended_updated", context);
	}

	public void setRecommendedCount(String recommendedCount) {
		putParam(RECOMMENDED_COUNT_KEY, recommendedCount);
	}
	
}

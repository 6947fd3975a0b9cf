/*
 * Holds the data for sharing an item: two picture URLs, a content URL, a title, a summary and a
 * sharable flag. The class has getters but no setters, so values come only from the JSON
 * constructor.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ShareInfo implements Serializable {

	private static final long serialVersionUID = -5242708133223458474L;

	private static final String pictureUrlKey = "picture_url";
	private static final String contentUrlKey = "content_url";
	private static final String titleKey = "title";
	private static final String summaryKey = "summary";
	private static final String pictureSquareUrlKey = "picture_square_url";
	private static final String sharableFlgKey = "sharable_flg";

	private String pictureUrl = "";
	private String contentUrl = "";
	private String title = "";
	private String summary = "";
	private String pictureSquareUrl = "";
	private String sharableFlg = "";

	/**
	 * A null jsonObject, or missing keys, leaves each field as "".
	 */
	public ShareInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.pictureUrl = jsonObject.optString(pictureUrlKey);
			this.contentUrl = jsonObject.optString(contentUrlKey);
			this.title = jsonObject.optString(titleKey);
			this.summary = jsonObject.optString(summaryKey);
			this.pictureSquareUrl = jsonObject.optString(pictureSquareUrlKey);
			this.sharableFlg = jsonObject.optString(sharableFlgKey);
		}
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getPictureSquareUrl() {
		return pictureSquareUrl;
	}
	
	/**
	 * True only when sharable_flg equals UserProfile.codeOne, which is "1"; an empty flag gives
	 * false.
	 */
	public boolean isSharable() {
		return UserProfile.codeOne.equals(sharableFlg);
	}
}

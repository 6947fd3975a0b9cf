/*
 * Holds a subject entry with an id, title, picture URLs, content URL, summary and sharable flag,
 * usually read from a JSON object. Title, subjectPicUrl and contentUrl have setters; id, summary,
 * pictureSquareUrl and the flag are fixed once constructed.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Subject implements Serializable {

	private static final long serialVersionUID = 5343270806632417296L;

	private static final String idKey = "id";
	private static final String titleKey = "title";
	private static final String subjectPicUrlKey = "subject_pic_url";
	private static final String contentUrlKey = "content_url";
	private static final String summaryKey = "summary";
	private static final String pictureSquareUrlKey = "picture_square_url";
	private static final String sharableFlgKey = "sharable_flg";

	/**
	 * Only id starts as ""; the other fields stay null after the no-argument constructor or a null
	 * jsonObject, so their getters can return null.
	 */
	private String id = "";
	private String title;
	private String subjectPicUrl;
	private String contentUrl;
	private String summary;
	private String pictureSquareUrl;
	private String sharableFlg;

	public Subject() {
		super();
	}

	public Subject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.title = jsonObject.optString(titleKey);
			this.subjectPicUrl = jsonObject.optString(subjectPicUrlKey);
			this.contentUrl = jsonObject.optString(contentUrlKey);
			this.summary = jsonObject.optString(summaryKey);
			this.pictureSquareUrl = jsonObject.optString(pictureSquareUrlKey);
			this.sharableFlg = jsonObject.optString(sharableFlgKey);
			this.id = jsonObject.optString(idKey);
		}
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubjectPicUrl() {
		return subjectPicUrl;
	}

	public void setSubjectPicUrl(String subjectPicUrl) {
		this.subjectPicUrl = subjectPicUrl;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getSummary() {
		return summary;
	}

	public String getPictureSquareUrl() {
		return pictureSquareUrl;
	}

	/**
	 * True only when sharable_flg equals UserProfile.codeOne, which is "1"; a null flag gives
	 * false, because equals is called on the constant.
	 */
	public boolean isSharable() {
		return UserProfile.codeOne.equals(sharableFlg);
	}

}

/*
 * Describes one category (id, name, image URL and description). It is built empty, from four
 * values, or from a JSONObject whose keys carry a category_ prefix, and toString lists all four
 * fields.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SortInfo implements Serializable {
	private static final long serialVersionUID = 8630195270749533175L;
	private static final String KEY_CATEGORY_ID = "category_id";
	private static final String KEY_DESCRIPTION = "category_description";
	private static final String KEY_IMAGE_URL = "category_image_url";
	private static final String KEY_NAME = "category_name";
	/**
	 * Fields start as empty strings, so the no-argument constructor or a null JSONObject leaves no
	 * field null.
	 */
	private String id = "";
	private String imageUrl = "";
	private String name = "";
	private String description = "";
	
	public SortInfo(){}

	public SortInfo(String id, String imageUrl, String name, String description) {
		this.id = id;
		this.imageUrl = imageUrl;
		this.name = name;
		this.description = description;
	}

	public SortInfo(JSONObject obj) {
		// optString turns each missing key into an empty string, which matches the field defaults.
		if (obj != null) {
			this.id = obj.optString(KEY_CATEGORY_ID);
			this.description = obj.optString(KEY_DESCRIPTION);
			this.imageUrl = obj.optString(KEY_IMAGE_URL);
			this.name = obj.optString(KEY_NAME);
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// The labels differ from the field names; for example, the image URL prints as mSortImg
		// and the name as mSortTitle.
		return "SortInfo [ID=" + id + ", mSortImg=" + imageUrl + ", mSortTitle=" + name
				+ ", mSortDescription=" + description + "]";
	}
	
}

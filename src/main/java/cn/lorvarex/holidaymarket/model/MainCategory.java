/*
 * Describes a top-level category with an id, image URL, name, description and a list of
 * SubCategory objects. When built from JSON, it reads the four scalar keys and then turns each
 * object in sub_category_list into a SubCategory. It overwrites each child's extra text with this
 * category's id, so Album.getSubCategoryLabel on such a child returns the parent id.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainCategory implements Serializable {

	private static final long serialVersionUID = 8630195270749533175L;
	
	private static final String MAIN_CATEGORY_ID_KEY = "main_category_id";
	private static final String MAIN_CATEGORY_NAME_KEY = "main_category_name";
	private static final String MAIN_CATEGORY_DESCRIPTION_KEY = "main_category_description";
	private static final String MAIN_CATEGORY_IMAGE_URL_KEY = "main_category_image_url";
	private static final String SUB_CATEGORY_LIST_KEY = "sub_category_list";
	
	private String id = "";
	private String imageUrl = "";
	private String name = "";
	private String description = "";
	private List<SubCategory> subCategories = new ArrayList<SubCategory>();
	
	public MainCategory() {
		
	}
	
	public MainCategory(String id, String imageUrl, String name, String description) {
		this.id = id;
		this.imageUrl = imageUrl;
		this.name = name;
		this.description = description;
	}
	
	public MainCategory(JSONObject jsonObj) {
		if (jsonObj != null) {
			// The id must be read before the sub-category loop below, which stamps it onto every
			// child.
			id = jsonObj.optString(MAIN_CATEGORY_ID_KEY);
			description = jsonObj.optString(MAIN_CATEGORY_DESCRIPTION_KEY);
			imageUrl = jsonObj.optString(MAIN_CATEGORY_IMAGE_URL_KEY);
			name = jsonObj.optString(MAIN_CATEGORY_NAME_KEY);
			JSONArray jsArray = jsonObj.optJSONArray(SUB_CATEGORY_LIST_KEY);
			if (jsArray != null && jsArray.length() > 0) {
				for (int i = 0; i < jsArray.length(); i++) {
					JSONObject jsobj = jsArray.optJSONObject(i);
					if (jsobj != null) {
						SubCategory sub = new SubCategory(jsobj);
						sub.setExtraText(id);
						subCategories.add(sub);
					}
				}
				
			}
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
	public void setImageUrl(String url) {
		this.imageUrl = url;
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
	
	/**
	 * Returns the live list. Only the JSON constructor fills it, so the other constructors leave
	 * it empty.
	 */
	public List<SubCategory> getSubCategories() {
		return subCategories;
	}
	
	/**
	 * Labels the fields with names other than this class's own: ID, mSortImg, mSortTitle and
	 * mSortDescription.
	 */
	@Override
	public String toString() {
		return "SortInfo [ID=" + id + ", mSortImg=" + imageUrl + ", mSortTitle=" + name + ", mSortDescription="
				+ description + "]";
	}
}

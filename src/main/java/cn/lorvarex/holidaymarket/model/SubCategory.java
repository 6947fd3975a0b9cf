/*
 * Describes one sub-category with an id, image URL, title and description, plus an extra text and
 * value pair. It can be built empty, from four positional values or from a JSON object, and each
 * field has a getter and a setter.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SubCategory implements Serializable {
  private static final long serialVersionUID = 8630195270749533175L;

  private static final String subCategoryIdKey = "sub_category_id";
  private static final String subCategoryNameKey = "sub_category_name";
  private static final String subCategoryImageUrlKey = "sub_category_image_url";
  private static final String subCategoryDescriptionKey = "sub_category_description";
  
  private String id = "";
  private String imageUrl = "";
  private String title = "";
  private String description = "";
  /**
   * Neither filling constructor reads extraText or extraValue; they stay "" until their setters
   * are called.
   */
  private String extraText = "";
  private String extraValue = "";
  
  public SubCategory() {
    super();
  }

  public SubCategory(String id, String sortImg, String sortTitle, String sortDescription) {
    super();
    this.id = id;
    this.imageUrl = sortImg;
    this.title = sortTitle;
    this.description = sortDescription;
  }
  
  /**
   * Reads the four sub_category_* keys, with sub_category_name filling title. A null jsonObject,
   * or missing keys, leaves the fields as "".
   */
  public SubCategory(JSONObject jsonObject) {
    if (jsonObject != null) {
      this.id = jsonObject.optString(subCategoryIdKey);
      this.description = jsonObject.optString(subCategoryDescriptionKey);
      this.imageUrl = jsonObject.optString(subCategoryImageUrlKey);
      this.title = jsonObject.optString(subCategoryNameKey);
    }
  }

  public String getId() {
    return id;
  }

  public void setId(String sortId) {
    this.id = sortId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String sortImg) {
    this.imageUrl = sortImg;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String sortTitle) {
    this.title = sortTitle;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String sortDescription) {
    this.description = sortDescription;
  }

  public void setExtraText(String extraText) {
    this.extraText = extraText;
  }

  public String getExtraText() {
    return extraText;
  }

  public void setExtraValue(String extraValue) {
    this.extraValue = extraValue;
  }

  public String getExtraValue() {
    return extraValue;
  }

  /**
   * Lists id, image URL, title and description only; the extra text and value are left out.
   */
  @Override
  public String toString() {
    return "SortInfo [ID=" + id + ", mSortImg=" + imageUrl + ", mSortTitle=" + title
        + ", mSortDescription=" + description + "]";
  }

}

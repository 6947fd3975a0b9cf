/*
 * Holds a description text with its list of image URLs, built from a JSON object whose image_list
 * array is copied element by element as strings.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DescriptionImages implements Serializable {

  private static final long serialVersionUID = 2647438411927493068L;

  private static final String descriptionKey = "description";
  private static final String imageListKey = "image_list";

  private String description = "";
  private List<String> imageList = new ArrayList<String>();

  /**
   * A null json, or missing keys, leaves description as "" and the list empty; there is no
   * no-argument constructor, so every instance starts from JSON.
   */
  public DescriptionImages(JSONObject json) {
    if (json != null) {
      this.description = json.optString(descriptionKey);
      JSONArray jsonArray = json.optJSONArray(imageListKey);
      if (jsonArray != null) {
        for (int i = 0; i < jsonArray.length(); i++) {
          this.imageList.add(jsonArray.optString(i));
        }
      }
    }
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * @param description
   *          the description to set
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * @return the imageList
   */
  public List<String> getImageList() {
    return imageList;
  }

  /**
   * @param imageList
   *          the imageList to set
   */
  public void setImageList(List<String> imageList) {
    this.imageList = imageList;
  }

  /**
   * True when the current list holds at least one entry; after setImageList, it reflects the
   * replacement list.
   */
  public boolean hasImages() {
    return imageList.size() > 0;
  }

}

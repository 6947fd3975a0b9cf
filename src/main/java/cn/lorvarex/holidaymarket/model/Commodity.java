/*
 * Holds one commodity listing, filled from a server JSON object, from positional arguments or
 * through setters, and read back by getters, a few flag tests and formatting helpers. The JSON
 * constructor maps fixed keys onto fields, turns count strings into ints, copies the image and tag
 * arrays into lists, and takes latitude and longitude from a nested location object. Flag-style
 * fields stay as strings and are compared with the literals "0", "1" and "2". showDiscount is the
 * one method that touches Android views: it picks a drawable from the discount value, then shows
 * or hides an ImageView.
 */
package cn.lorvarex.holidaymarket.model;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;

public class Commodity implements Serializable {

  private static final long serialVersionUID = -1548164217364560948L;

  private static final String typeKey = "type";
  private static final String discountKey = "discount";
  private static final String worthCountKey = "worth_count";
  /**
   * Public values for the type field; isTypeOne compares type against typeOne, and callers can
   * compare type against either constant.
   */
  public static final String typeOne = "1";
  public static final String typeTwo = "2";

  /**
   * Literals for flag fields: newLevel becomes true when new_level equals zeroValue, while
   * isRecommended and isVisible compare against oneValue.
   */
  private static final String zeroValue = "0";
  private static final String oneValue = "1";
  private static final String newLevelKey = "new_level";

  private static final String relationshipKey = "relationship";

  private static final String locationKey = "location";
  private static final String longitudeKey = "longitude";
  private static final String latitudeKey = "latitude";
  private static final String distanceKey = "distance";

  private static final String commodityIdKey = "commodity_id";
  private static final String targetUserIdKey = "target_user_id";
  private static final String publishTimeKey = "publish_time";
  private static final String imageListKey = "image_list";
  private static final String imageSquareListKey = "image_square_list";
  private static final String priceKey = "price";
  private static final String originalPriceKey = "original_price";
  private static final String descriptionKey = "description";
  private static final String collectedCountKey = "collected_count";
  private static final String messageCountKey = "message_count";
  private static final String audioUrlKey = "audio_url";
  private static final String audioDurationKey = "audio_duration";
  private static final String videoUrlKey = "video_url";
  private static final String publishLocationKey = "publish_location";
  private static final String categoryMainKey = "category_main";
  private static final String categorySubKey = "category_sub";
  private static final String statusKey = "status";
  private static final String titleKey = "title";
  private static final String visibilityKey = "visibility";
  private static final String commentCountKey = "comment_count";
  private static final String tagListKey = "tag_list";

  private static final String recommendedKey = "recommended";

  /**
   * String fields default to the empty string rather than null. So after the no-argument
   * constructor, or with a null JSON object, the getters return "", and isTypeOne can call equals
   * on type unless a setter stored null.
   */
  private String status = "";

  private String title = "";

  private String commodityId = "";
  private String targetUserId = "";
  private String publishTime = "";

  /**
   * The initializer creates this list before any constructor body runs, which lets the JSON
   * constructor append to it; the positional constructor and setImageList replace it with the
   * caller's list.
   */
  private List<String> imageList = new ArrayList<String>();

  /**
   * Filled from image_square_list in server order; it is read independently of imageList, so the
   * two lists can differ in length.
   */
  private List<String> imageSquareList = new ArrayList<String>();

  private List<String> tagList = new ArrayList<String>();

  private String price = "";
  private String originalPrice = "";
  private String description = "";

  /**
   * The JSON constructor does not read tagline or summary; they change only through their setters.
   */
  private String tagline = "";

  private String summary = "";
  private int collectedCount = 0;

  private int messageCount = 0;

  private String audioUrl = "";

  /**
   * Stays 0 unless audio_duration holds a string that TextFormatter.isNumeric accepts.
   */
  private long audioDuration = 0l;

  private String videoUrl = "";
  /**
   * The JSON constructor sets this to true only when new_level is exactly "0"; any other value,
   * including a missing key, gives false.
   */
  private boolean newLevel = false;
  private String longitude = "";
  private String latitude = "";
  private String distance = "";

  public List<String> getTagList() {
    return tagList;
  }

  public void setTagList(List<String> tagList) {
    this.tagList = tagList;
  }

  public long getAudioDuration() {
    return audioDuration;
  }

  public void setAudioDuration(long audioDuration) {
    this.audioDuration = audioDuration;
  }

  public String getStatus() {
    return status;
  }

  /**
   * True only when status is exactly "2"; the constructor keeps status as the raw JSON string.
   */
  public boolean isStatusTwo() {
    return "2".equals(status);
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getCategoryMain() {
    return categoryMain;
  }

  public void setCategoryMain(String categoryMain) {
    this.categoryMain = categoryMain;
  }

  public String getCategorySub() {
    return categorySub;
  }

  public void setCategorySub(String categorySub) {
    this.categorySub = categorySub;
  }

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  /**
   * Declared among the accessors, but Java runs every field initializer before a constructor body,
   * so categoryMain and categorySub start as "" wherever they appear.
   */
  private String categoryMain = "";

  private String categorySub = "";

  /**
   * @return the commodityId
   */
  public String getCommodityId() {
    return commodityId;
  }

  /**
   * @param commodityId
   *          the commodityId to set
   */
  public void setCommodityId(String commodityId) {
    this.commodityId = commodityId;
  }

  /**
   * @return the targetUserId
   */
  public String getTargetUserId() {
    return targetUserId;
  }

  /**
   * @param targetUserId
   *          the targetUserId to set
   */
  public void setTargetUserId(String targetUserId) {
    this.targetUserId = targetUserId;
  }

  /**
   * @return the publishTime
   */
  public String getPublishTime() {
    return publishTime;
  }

  /**
   * @param publishTime
   *          the publishTime to set
   */
  public void setPublishTime(String publishTime) {
    this.publishTime = publishTime;
  }

  public String getSummary() {
    return summary;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public int getCollectedCount() {
    return collectedCount;
  }

  public void setCollectedCount(int collectedCount) {
    this.collectedCount = collectedCount;
  }

  public int getMessageCount() {
    return messageCount;
  }

  public void setMessageCount(int messageCount) {
    this.messageCount = messageCount;
  }

  public boolean isNewLevel() {
    return newLevel;
  }

  public void setNewLevel(boolean newLevel) {
    this.newLevel = newLevel;
  }

  public String getDescription() {
    return description;
  }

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
   * Passes the raw price string to TextFormatter.formatPrice; the stored price is not changed.
   */
  public String getPriceFormatted() {
    return TextFormatter.formatPrice(price);
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getOriginalPriceFormatted() {
    return TextFormatter.formatPrice(originalPrice);
  }

  public String getOriginalPrice() {
    return originalPrice;
  }

  public void setOriginalPrice(String originalPrice) {
    this.originalPrice = originalPrice;
  }

  public String getTagline() {
    return tagline;
  }

  public void setTagline(String tagline) {
    this.tagline = tagline;
  }

  private String location = "";

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getLongitude() {
    return longitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public String getLatitude() {
    return latitude;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  /**
   * These fields start at 0 or "". discount, worthCount and recommended have no setters, so only
   * the JSON constructor changes them.
   */
  private int commentCount = 0;

  private String visibility = "";

  private int worthCount = 0;
  private String discount = "";
  private String recommended = "";
  private String type = "";

  private String relationship = "";

  public Commodity() {
    super();
  }

  /**
   * Reads fields with optString, which yields "" for an absent key, so missing keys leave empty
   * strings. A null jsonObject leaves every field at its initializer value.
   */
  public Commodity(JSONObject jsonObject) {
    if (jsonObject != null) {
      this.relationship = jsonObject.optString(relationshipKey);

      this.commodityId = jsonObject.optString(commodityIdKey);
      this.targetUserId = jsonObject.optString(targetUserIdKey);

      this.publishTime = jsonObject.optString(publishTimeKey);

      // Each element is converted with optString(j) and appended in array order; an absent
      // image_list leaves the list empty.
      JSONArray imagesArray = jsonObject.optJSONArray(imageListKey);
      if (imagesArray != null) {
        for (int j = 0; j < imagesArray.length(); j++) {
          imageList.add(imagesArray.optString(j));
        }
      }
      JSONArray squareImagesArray = jsonObject.optJSONArray(imageSquareListKey);
      if (squareImagesArray != null) {
        for (int j = 0; j < squareImagesArray.length(); j++) {
          imageSquareList.add(squareImagesArray.optString(j));
        }
      }
      this.price = jsonObject.optString(priceKey);
      this.originalPrice = jsonObject.optString(originalPriceKey);
      this.description = jsonObject.optString(descriptionKey);

      // The counts share one rule: a missing or blank value keeps the default 0, and any other
      // value goes to Integer.parseInt. For example, "12" gives 12, while "abc" throws
      // NumberFormatException out of the constructor.
      String collectedCountStr = jsonObject.optString(collectedCountKey);
      if (collectedCountStr != null && collectedCountStr.trim().length() > 0) {
        this.collectedCount = Integer.parseInt(collectedCountStr);
      }

      String commentCountStr = jsonObject.optString(commentCountKey);
      if (commentCountStr != null && commentCountStr.trim().length() > 0) {
        this.commentCount = Integer.parseInt(commentCountStr);
      }

      String messageCountStr = jsonObject.optString(messageCountKey);
      if (messageCountStr != null && messageCountStr.trim().length() > 0) {
        this.messageCount = Integer.parseInt(messageCountStr);
      }

      this.audioUrl = jsonObject.optString(audioUrlKey);

      // Unlike the int counts, the duration is parsed only after TextFormatter.isNumeric accepts
      // it, so a rejected value leaves 0 instead of throwing. Long.parseLong also allows values
      // beyond int range.
      String audioDurationStr = jsonObject.optString(audioDurationKey);

      if (audioDurationStr != null && audioDurationStr.trim().length() > 0) {
        if (TextFormatter.isNumeric(audioDurationStr)) {
          this.audioDuration = Long.parseLong(audioDurationStr);
        }
      }

      this.videoUrl = jsonObject.optString(videoUrlKey);
      this.newLevel = zeroValue.equals(jsonObject.optString(newLevelKey));
      // Coordinates come from a nested publish_location object, not from the top level; without
      // that object, latitude and longitude keep "", while distance and location are still read
      // from the top level.
      JSONObject publishLocation = jsonObject.optJSONObject(publishLocationKey);
      if (publishLocation != null) {
        this.latitude = publishLocation.optString(latitudeKey);
        this.longitude = publishLocation.optString(longitudeKey);
      }
      this.distance = jsonObject.optString(distanceKey);
      this.location = jsonObject.optString(locationKey);// 地名
      this.categoryMain = jsonObject.optString(categoryMainKey);
      this.categorySub = jsonObject.optString(categorySubKey);
      this.status = jsonObject.optString(statusKey);

      this.title = jsonObject.optString(titleKey);
      this.visibility = jsonObject.optString(visibilityKey);

      this.type = jsonObject.optString(typeKey);

      // Tags are appended in array order to the list the field initializer created.
      JSONArray tagsArray = jsonObject.optJSONArray(tagListKey);
      if (tagsArray != null) {
        for (int j = 0; j < tagsArray.length(); j++) {
          tagList.add(tagsArray.optString(j));
        }
      }

      this.discount = jsonObject.optString(discountKey);
      String worthCountStr = jsonObject.optString(worthCountKey);
      if (worthCountStr != null && worthCountStr.trim().length() > 0) {
        this.worthCount = Integer.parseInt(worthCountStr);
      }

      this.recommended = jsonObject.optString(recommendedKey);

    }
  }

  /**
   * True only when recommended equals "1"; an empty value or any other value gives false.
   */
  public boolean isRecommended() {
    return oneValue.equals(recommended);
  }

  /**
   * Builds a listing from positional values without JSON. enlikeCount is stored as collectedCount
   * and lomantoCount as messageCount, and every field not passed keeps its initializer value.
   */
  public Commodity(String id, String dateStr, List<String> imageUrls, String price,
      String description, int enlikeCount, int lomantoCount, int commentCount) {
    this.commodityId = id;
    this.publishTime = dateStr;
    // The caller's list is stored, not copied, so later changes to imageUrls show through
    // getImageList.
    this.imageList = imageUrls;
    this.price = price;
    this.description = description;

    this.collectedCount = enlikeCount;
    this.messageCount = lomantoCount;
    this.commentCount = commentCount;
  }

  public int getCommentCount() {
    return commentCount;
  }

  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  public String getVisibility() {
    return visibility;
  }

  /**
   * True only when visibility equals "1".
   */
  public boolean isVisible() {
    return oneValue.equals(visibility);
  }

  public void setVisibility(String visibility) {
    this.visibility = visibility;
  }

  public String getAudioUrl() {
    return audioUrl;
  }

  public void setAudioUrl(String audioUrl) {
    this.audioUrl = audioUrl;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  public String getDiscount() {
    return discount;
  }

  public int getWorthCount() {
    return worthCount;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getRelationship() {
    return relationship;
  }

  public void setRelationship(String relationship) {
    this.relationship = relationship;
  }

  /**
   * Shows a drawable chosen by the discount in the given ImageView, or hides the view. The
   * discount must be an integer string: an empty or non-numeric value makes Integer.parseInt throw
   * NumberFormatException.
   */
  public void showDiscount(Resources resources, ImageView discount_image_view) {
    Logger.log("discount discount:" + getDiscount());
    // A discount of 0 or more selects an image and shows the view; a negative discount hides it
    // with GONE, so it takes no layout space.
    if (Integer.parseInt(getDiscount()) >= 0) {
      // The drawable is looked up by name in the app package; for example, discount "3" resolves
      // discount_brand_3. getIdentifier returns 0 when no drawable has that name.
      discount_image_view.setImageResource(resources.getIdentifier("discount_brand_"
          + getDiscount(), "drawable", "cn.lorvarex.holidaymarket"));

      Logger.log("discount view visible discount:" + getDiscount());
      discount_image_view.setVisibility(View.VISIBLE);
    } else {
      discount_image_view.setVisibility(View.GONE);
    }
  }

  /**
   * type starts as "", so this stays false until the JSON type value or setType supplies "1".
   */
  public boolean isTypeOne() {
    return type.equals(typeOne);
  }

}

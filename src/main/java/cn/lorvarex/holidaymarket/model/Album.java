/*
 * Holds one album's editable data: titles and text, share fields, place and address fields, a
 * privacy flag kept in two forms, a map of image keys to values, and a SubCategory. The
 * sub-category accessors delegate to the held SubCategory. Its setters create one on demand, and
 * its getters return "" when it is null. Images go in through putImage and removeImage and come
 * out either as the live map or as a list ordered by each key's number through ImageKeyComparator.
 * hasContent reports whether any user-entered field, image or sub-category choice is present.
 */
package cn.lorvarex.holidaymarket.model;

import cn.lorvarex.holidaymarket.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class Album implements Serializable {

	private static final long serialVersionUID = -2283873839583524783L;

	/**
	 * getSortedImages requires every key to be a decimal long, optionally followed by ".jpg".
	 */
	private HashMap<String, String> images = new HashMap<String, String>();
	private String coverImage = "";
	private String shareUrl = "";
	private String shareTitle = "";
	private String shareText = "";
	private String place = "";
	private String mood = "";
	/**
	 * isPrivate and privacy are stored separately: setPrivate does not change privacy, and
	 * setPrivacyOn does not change isPrivate.
	 */
	private boolean isPrivate = false;
	private String description = "";
	private String title = "";
	private String province = "";
	private String address = "";
	private String postcode = "";
	private long timestamp = 0;
	private String shareImage = "";
	private String privacy = "";
	private String albumId = "";
	private SubCategory subCategory;
	
	/**
	 * Starts with an empty SubCategory, so hasContent and the sub-category getters have an object
	 * to read until setSubCategory replaces it.
	 */
	public Album() {
		subCategory = new SubCategory()	;	
	}	
 	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getMood() {
		return mood;
	}
	public void setMood(String mood) {
		this.mood = mood;
	}
	
	public boolean isPrivate() {
		return isPrivate;
	}
	
	/**
	 * Encodes isPrivate as "0" when true and "1" when false.
	 */
	public String getPrivateFlag() {
		return isPrivate ? "0" : "1";
	}

	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}
	
	public void setSubCategory(SubCategory sub) {
		subCategory = sub;
	}
	
	/**
	 * When the field is null, returns a new empty SubCategory without storing it, so edits to that
	 * returned object are not kept.
	 */
	public SubCategory getSubCategory() {
		return subCategory != null ? subCategory : new SubCategory();
	}
	
	public String getSubCategoryLabel() {
		return subCategory != null ? subCategory.getExtraText() : "";
	}

	/**
	 * Each sub-category setter first recreates the SubCategory if setSubCategory(null) removed it,
	 * then writes only its one property.
	 */
	public void setSubCategoryLabel(String label) {
		if (subCategory == null)
			subCategory = new SubCategory();
		subCategory.setExtraText(label);
	}
	
	public String getSubCategoryValue() {
		return subCategory != null ? subCategory.getExtraValue() : "";
	}

	public void setSubCategoryValue(String value) {
		if (subCategory == null)
			subCategory = new SubCategory();
		subCategory.setExtraValue(value);
	}
	
	public String getSubCategoryKey() {
		return subCategory != null ? subCategory.getId() : "";
	}
	
	public void setSubCategoryKey(String key) {
		if (subCategory == null)
			subCategory = new SubCategory();
		subCategory.setId(key);
	}
	
	public String getSubCategoryName() {
		return subCategory != null ? subCategory.getTitle() : "";
	}
	
	public void setSubCategoryName(String name) {
		if (subCategory == null)
			subCategory = new SubCategory();
		subCategory.setTitle(name);
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
	
	public void setPostcode(String code) {
		this.postcode = code;
	}
	
	public String getPostcode() {
		return postcode;
	}

	/**
	 * Replaces any earlier value under the same key, then logs the key, the value and every key
	 * now in the map.
	 */
	public void putImage(String key , String value) {
		Logger.log("2350 update key:" + key + " value:" + value);
		images.remove(key);
		images.put(key, value);
		for(String thiskey : images.keySet()) {
			Logger.log("2350 update keys:" + thiskey);
		}
	}

	public void removeImage(String key) {
		Logger.log("2350 remove image key:" + key);
		images.remove(key);
	}

	/**
	 * Returns the map itself, so callers that change it change the album.
	 */
	public HashMap<String, String> getImages() {
		return images;
	}
	
	
	/**
	 * Sorts a copy of the entries by key number and returns only the values. For keys "10.jpg" and
	 * "2.jpg", the value of "2.jpg" comes first. A key that is not a decimal long once ".jpg" is
	 * removed makes Long.parseLong throw NumberFormatException.
	 */
	public List<String> getSortedImages() {
		List<String> result = new ArrayList<String>();
		List<Map.Entry<String, String>> entryList = 
				new ArrayList<Map.Entry<String, String>>(images.entrySet());
				Collections.sort(entryList, new ImageKeyComparator(this));
		for(int i = 0 ; i < entryList.size() ; i++) {
			result.add(entryList.get(i).getValue());
		}
		return result;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	public String getPrivacy() {
		return privacy;
	}

	/**
	 * True only for the exact string "1"; "0", "" and null all count as off.
	 */
	public boolean isPrivacyOn() {
		return "1".equals(privacy);
	}
	
	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	public void setPrivacyOn(boolean on) {
		this.privacy = on?"1":"0";
	}
	
	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	/**
	 * Title, description, the address fields, shareImage and privacy do not count. The
	 * sub-category counts only when both its id and its extra text are non-blank.
	 */
	public boolean hasContent() {
		return (images != null && images.size() > 0) 
				|| (coverImage != null && coverImage.trim().length() > 0) 
				|| (shareUrl != null && shareUrl.trim().length() > 0)
				|| (shareTitle != null && shareTitle.trim().length() > 0)
				|| (shareText != null && shareText.trim().length() > 0)
				|| (place != null && place.trim().length()> 0 ) 
				|| (mood != null && mood.trim().length()> 0 ) 
				|| isPrivate
				|| (StringUtils.isNotBlank(subCategory.getId()) && StringUtils.isNotBlank(subCategory.getExtraText()));
	}
}

/*
 * Builds the commodity release request, filling its parameters from an Album draft in one call to
 * fillFromDraft.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

import cn.lorvarex.holidaymarket.model.Album;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;

public class PublishGoodsRequest extends BaseApiRequest {
	private static final String IMAGE_LIST_KEY = "image_list";
	private static final String VIDEO_URL_KEY = "video_url";
	private static final String TITLE_KEY = "title";
	private static final String DESCRIPTION_KEY = "description";
	private static final String AUDIO_URL_KEY = "audio_url";
	private static final String AUDIO_DURATION_KEY = "audio_duration";
	private static final String PRICE_KEY = "price";
	private static final String ORIGINAL_PRICE_KEY = "original_price";
	private static final String NEW_LEVEL_KEY = "new_level";
	private static final String CATEGORY_MAIN_KEY = "category_main";
	private static final String CATEGORY_SUB_KEY = "category_sub";
	private static final String LATITUDE_KEY = "latitude";
	private static final String LONGITUDE_KEY = "longitude";
	private static final String LOCATION_KEY = "location";
	private static final String VISIBILITY_KEY = "visibility";
	private static final String TYPE_KEY = "type";

	/**
	 * Each Album getter feeds the key named in its putParam call, so the pairing is fixed by this
	 * method and not by the getter names. The album and its sub category must be non-null, or this
	 * throws NullPointerException.
	 */
	public void fillFromDraft(Album album) {
		putParam(VIDEO_URL_KEY, album.getCoverImage());
		putParam(TITLE_KEY, album.getShareUrl());
		putParam(DESCRIPTION_KEY, album.getShareTitle());
		putParam(AUDIO_URL_KEY, album.getShareText());
		putParam(PRICE_KEY, album.getPlace());
		// original_price is written only when the value is non-blank; otherwise this call adds
		// nothing under that key.
		if (StringUtils.isNotBlank(album.getMood())) {
			putParam(ORIGINAL_PRICE_KEY, album.getMood());
		}
		putParam(NEW_LEVEL_KEY, album.getPrivateFlag());
		// Both category keys come from the same sub category: its extra text feeds the main key
		// and its id feeds the sub key.
		putParam(CATEGORY_MAIN_KEY, album.getSubCategory().getExtraText());
		putParam(CATEGORY_SUB_KEY, album.getSubCategory().getId());
		putParam(LATITUDE_KEY, album.getAddress());
		putParam(LONGITUDE_KEY, album.getProvince());
		// The timestamp is converted to its string form before it is stored under audio_duration.
		putParam(AUDIO_DURATION_KEY, album.getTimestamp() + "");
		putParam(LOCATION_KEY, album.getPostcode());
		putParam(VISIBILITY_KEY, album.getPrivacy());
		putParam(TYPE_KEY, album.getAlbumId());
		// The sorted image list becomes a JSONArray stored under image_list.
		JSONArray images = new JSONArray(album.getSortedImages());
		putParam(IMAGE_LIST_KEY, images);
	}

	public PublishGoodsRequest(Context context) {
		super("API_ID_REQUEST_PUBLISH_GOODS", "/commodity/release", context);
	}
}

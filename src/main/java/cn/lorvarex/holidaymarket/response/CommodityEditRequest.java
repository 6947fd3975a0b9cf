/*
 * Builds the commodity edit request by copying fields of an Album into request parameters in a
 * single setCommodityData call. Each key takes the value of one Album getter, and the image list
 * is sent as a JSON array of the album's sorted image values. The constructor only fixes the API
 * id and the path, so setCommodityData must run before the request carries any commodity data.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;

import cn.lorvarex.holidaymarket.model.Album;

public class CommodityEditRequest extends BaseApiRequest {

    private static final String commodityIdKey = "commodity_id";
    private static final String imageListKey = "image_list";
    private static final String videoUrlKey = "video_url";
    private static final String titleKey = "title";
    private static final String descriptionKey = "description";
    private static final String audioUrlKey = "audio_url";
    private static final String audioDurationKey = "audio_duration";
    private static final String priceKey = "price";
    private static final String originalPriceKey = "original_price";
    private static final String newLevelKey = "new_level";
    private static final String categoryMainKey = "category_main";
    private static final String categorySubKey = "category_sub";
    private static final String latitudeKey = "latitude";
    private static final String longitudeKey = "longitude";
    private static final String locationKey = "location";
    private static final String visibilityKey = "visibility";

    public CommodityEditRequest(Context context) {
        super("API_ID_REQUEST_EDIT_COMMODITY", "/commodity/edit", context);
    }

    /**
     * The pairing of each key with a getter below is fixed here, so changing a getter changes what
     * the server receives under that key. A null album throws a NullPointerException at the first
     * getter call.
     */
    public void setCommodityData(Album album) {
        putParam(commodityIdKey,album.getShareImage());
        putParam(videoUrlKey,album.getCoverImage());
        putParam(titleKey,album.getShareUrl());
        putParam(descriptionKey,album.getShareTitle());
        putParam(audioUrlKey,album.getShareText());
        putParam(priceKey,album.getPlace());
        // original_price is left out entirely, rather than sent blank, when getMood is null, empty
        // or whitespace.
        if (StringUtils.isNotBlank(album.getMood())) {
            putParam(originalPriceKey,album.getMood());
        }
        putParam(newLevelKey,album.getPrivateFlag());
        putParam(categoryMainKey,album.getSubCategoryLabel());
        putParam(categorySubKey,album.getSubCategoryKey());
        putParam(latitudeKey,album.getAddress());
        putParam(longitudeKey,album.getProvince());
        // Concatenating with "" turns the timestamp into its string form, whatever type
        // getTimestamp returns; for example, 1500 becomes "1500".
        putParam(audioDurationKey,album.getTimestamp()+"");
        putParam(locationKey,album.getPostcode());
        putParam(visibilityKey,album.getPrivacy());
        JSONArray jsonArray = new JSONArray();
        // Only the map values are sent, in the pictures' order, as PublishGoodsRequest sends them.
        HashMap<String, String> map = album.getImages();
        // The size check uses getImages, but the values come from getSortedImages. When the map is
        // null or empty, an empty array is still put under image_list.
        if(map != null && map.size() > 0){
            for (String value : album.getSortedImages()){
                jsonArray.put(value);
            }
        }
        putParam(imageListKey,jsonArray);
    }

}

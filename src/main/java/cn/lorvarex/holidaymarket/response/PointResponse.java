/*
 * Parses a points reply into several parts: the point value, the agreement text, a description,
 * and two lists of HolidayEvent entries with their page strings, one for points gained and one for
 * points consumed. Every field starts as an empty string or an empty list, so after blank input no
 * getter returns null. Both lists are filled by the same loop pattern under different keys.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.model.HolidayEvent;

public class PointResponse extends BaseResponse {

    private static final String pointKey = "point";
    private static final String pointAgreementKey = "point_agreement";
    private static final String pointGetDetailListKey = "point_get_detail_list";
    private static final String pointGetDetailPageKey = "point_get_detail_page";
    private static final String pointConsumeDetailListKey = "point_consume_detail_list";
    private static final String pointConsumeDetailPageKey = "point_consume_detail_page";
    private static final String descriptionKey = "description";

    private String point;
    private String pointAgreement;
    private List<HolidayEvent> getDetails;
    private String getDetailPage;
    private List<HolidayEvent> consumeDetails;
    private String consumeDetailPage;
    private String description;

    public PointResponse(String jsonStr) throws JSONException {
        super(jsonStr);
        this.point = "";
        this.pointAgreement = "";
        this.getDetails = new ArrayList<HolidayEvent>();
        this.getDetailPage = "";
        this.consumeDetails = new ArrayList<HolidayEvent>();
        this.consumeDetailPage = "";
        this.description = "";

        // For null or whitespace-only input, parsing stops here and every default set above is
        // kept.
        if (jsonStr == null || jsonStr.trim().length() == 0) {
            return;
        }

        // The point stays the string that getString returns; no numeric conversion happens here.
        this.point = getString(pointKey);
        this.pointAgreement = getString(pointAgreementKey);

        JSONArray pointGetListJSONArray = getJsonArray(pointGetDetailListKey);
        if (pointGetListJSONArray != null) {
            for (int i = 0; i < pointGetListJSONArray.length(); i++) {
                // Entries that are not objects are skipped, so getDetailList can hold fewer items
                // than the array has.
                JSONObject jsonObjectGetDetail = pointGetListJSONArray.optJSONObject(i);
                if (jsonObjectGetDetail != null) {
                    HolidayEvent getDetail = new HolidayEvent(jsonObjectGetDetail);
                    this.getDetails.add(getDetail);
                }

            }
        }
        // The page value is read outside the null check, so it is fetched even when the list array
        // is missing.
        this.getDetailPage = getString(pointGetDetailPageKey);

        JSONArray pointConsumeListJSONArray = getJsonArray(pointConsumeDetailListKey);
        if (pointConsumeListJSONArray != null) {
            for (int i = 0; i < pointConsumeListJSONArray.length(); i++) {
                JSONObject jsonObjectConsumeDetail = pointConsumeListJSONArray.optJSONObject(i);
                if (jsonObjectConsumeDetail != null) {
                    HolidayEvent consumeDetail = new HolidayEvent(jsonObjectConsumeDetail);
                    this.consumeDetails.add(consumeDetail);
                }

            }
        }
        // This value is read the same way, whether or not the consume array was present.
        this.consumeDetailPage = getString(pointConsumeDetailPageKey);
        this.description = getString(descriptionKey);
    }

    public String getPoint() {
        return point;
    }

    public String getPointAgreement() {
        return pointAgreement;
    }

    /**
     * Returns the list filled from point_get_detail_list.
     */
    public List<HolidayEvent> getDetailList() {
        return getDetails;
    }

    /**
     * Returns the point_get_detail_page string exactly as it was read, with no check on its form.
     */
    public String getDetailPageUrl() {
        return getDetailPage;
    }

    public List<HolidayEvent> getConsumeDetailList() {
        return consumeDetails;
    }

    public String getConsumeDetailPageUrl() {
        return consumeDetailPage;
    }

    public String getDescription() {
        return description;
    }
}

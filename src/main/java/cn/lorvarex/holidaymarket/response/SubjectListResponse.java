/*
 * Reads the "subject_list" array of a reply into Subject objects. Blank input or a missing array
 * leaves the list empty, and setSubjects can replace the list later.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.model.Subject;

public class SubjectListResponse extends BaseResponse {

    private static final String subjectListKey = "subject_list";

    private List<Subject> subjects;

    public SubjectListResponse(String jsonStr) throws JSONException {
        super(jsonStr);
        this.subjects = new ArrayList<Subject>();

        if (jsonStr == null || jsonStr.trim().length() == 0) {
            return;
        }


        JSONArray subjectListJSONArray = getJsonArray(subjectListKey);

        if (subjectListJSONArray != null) {

            for (int i = 0; i < subjectListJSONArray.length(); i++) {

                // optJSONObject gives null for entries that are not objects, and those entries are
                // skipped.
                JSONObject jsonObject = subjectListJSONArray.optJSONObject(i);

                if (jsonObject != null) {
                    Subject subject = new Subject(jsonObject);
                    this.subjects.add(subject);
                }
            }

        }

    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    /**
     * Replaces the list reference, so the parsed list is no longer returned afterwards.
     */
    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

}

/*
 * Parses the "file_info" array of an upload reply into NameInfo objects. It also keeps the
 * MediaType passed in, so whoever receives the reply can read back which media kind it belongs to.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.model.NameInfo;
import cn.lorvarex.holidaymarket.network.MultipartUploadTask.MediaType;

public class FileInfoResponse extends BaseResponse {

    private static final String fileInfoKey = "file_info";

    private List<NameInfo> files;
    private MediaType callback;

    public FileInfoResponse(String jsonStr, MediaType callback) throws JSONException {
        super(jsonStr);
        this.files = new ArrayList<NameInfo>();
        this.callback = callback;

        try {
            JSONArray fileInfoJSONArray = getJsonArray(fileInfoKey);
            if (fileInfoJSONArray != null) {
                for (int i = 0; i < fileInfoJSONArray.length(); i++) {
                    // getJSONObject throws on an entry that is not an object. The catch below then
                    // ends the loop, keeping the entries already added and dropping the rest
                    // instead of failing construction.
                    JSONObject jsonObject = fileInfoJSONArray.getJSONObject(i);
                    NameInfo nameInfo = new NameInfo(jsonObject);
                    this.files.add(nameInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public MediaType getCallback() {
        return callback;
    }

    public List<NameInfo> getFiles() {
        return files;
    }

}

/*
 * Pairs an original name with its server-side name, read from a JSON object or set directly.
 */
package cn.lorvarex.holidaymarket.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NameInfo {

  private static final String nameOriginalKey = "name_original";
  private static final String nameServerSideKey = "name_server_side";

  private String nameOriginal;
  private String nameServerSide;

  public NameInfo() {}

  /**
   * getString throws JSONException for a missing key; the exception is caught and printed, so a
   * missing name_original leaves both fields null even when name_server_side is present. info must
   * be non-null, because only JSONException is caught.
   */
  public NameInfo(JSONObject info) {
    try {
      this.nameOriginal = info.getString(nameOriginalKey);
      this.nameServerSide = info.getString(nameServerSideKey);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public String getNameOriginal() {
    return nameOriginal;
  }

  public void setNameOriginal(String nameOriginal) {
    this.nameOriginal = nameOriginal;
  }

  public String getNameServerSide() {
    return nameServerSide;
  }

  public void setNameServerSide(String nameServerSide) {
    this.nameServerSide = nameServerSide;
  }

}

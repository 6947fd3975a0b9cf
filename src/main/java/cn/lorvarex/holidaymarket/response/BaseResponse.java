/*
 * Parses a server reply string into its error code, error message, common header and, on success,
 * a response_param object that subclasses read through the protected getters. Success means the
 * error code is exactly "00000". On any other code the param object stays null, so every getter
 * returns null. getUpdateType then turns the header into one of three update outcomes.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

import cn.lorvarex.holidaymarket.controller.AppPreferences;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
	private static final String RESPONSE_PARAM_KEY = "response_param";
	private static final String COMMON_HEADER_KEY = "common_header";
	private static final String ERROR_CODE_KEY = "error_code";
	private static final String ERROR_MESSAGE_KEY = "error_message";
	
	private String errorCode = "";
	private String errorMessage = "";
	private VersionInfo commonHeader = null;
	private JSONObject responseParam;

	/**
	 * A null or zero-length reply skips all parsing, leaving the code and message empty and the
	 * header null; malformed JSON throws JSONException.
	 */
	public BaseResponse(String response) throws JSONException {
		if (response != null && response.length() != 0) {
			JSONObject all = new JSONObject(response);
			this.errorCode = all.optString(ERROR_CODE_KEY);
			this.errorMessage = all.optString(ERROR_MESSAGE_KEY);
			// The success check must come after errorCode is assigned, because isSuccess reads it.
			if (isSuccess()) {
				// optString gives the nested value as text, whether it arrives as an object or as
				// a string holding JSON; missing or blank text leaves responseParam null.
				String data = all.optString(RESPONSE_PARAM_KEY);
				if (data.trim().length() > 0) {
					this.responseParam = new JSONObject(data);
				}
			}
			JSONObject object = all.optJSONObject(COMMON_HEADER_KEY);
			this.commonHeader = new VersionInfo(object);
		}
	}

	protected String getString(String key) {
		return responseParam == null ? null : responseParam.optString(key);
	}

	protected JSONObject getJsonObject(String key) {
		return responseParam == null ? null : responseParam.optJSONObject(key);
	}

	protected JSONArray getJsonArray(String key) {
		return responseParam == null ? null : responseParam.optJSONArray(key);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public VersionInfo getCommonHeader() {
		return commonHeader;
	}

	public boolean isSuccess() {
		return "00000".equals(errorCode);
	}

	public static UpdateType getUpdateType(BaseResponse response, Context c, boolean tryOnce) {
		if (response == null) {
			return UpdateType.DoNotNeedUpdate;
		}

		VersionInfo version = response.getCommonHeader();
		if (version == null) {
			return UpdateType.DoNotNeedUpdate;
		}

		// 没有更新链接的，则不需要更新
		if (StringUtils.isBlank(version.getLink())) {
			return UpdateType.DoNotNeedUpdate;
		}

		String current = version.getCurrentVersion();
		// An empty or non-numeric version, for example "", or "2.3.1", asks for no update.
		float c2;
		try {
			c2 = Float.valueOf(current);
		} catch (NumberFormatException e) {
			return UpdateType.DoNotNeedUpdate;
		}
		// Example: "2.5" parses to 2.5, which is above 2.3, so flag "2" gives ForceUpdate. "2.3"
		// equals the threshold and falls through to DoNotNeedUpdate.
		if (c2 > 2.3F) { // 当前版本比已有的新
			if (version.isForceUpdate()) { // 强制更新
				return UpdateType.ForceUpdate;
			}
			else if (tryOnce && AppPreferences.getInstance(c).saveVersionIfNewer(current)) {
				if (version.isOptionalUpdate()) { // 可选更新
					return UpdateType.OptionUpdate;
				}
			}
		}
		return UpdateType.DoNotNeedUpdate;
	}

	public enum UpdateType {
		ForceUpdate, OptionUpdate, DoNotNeedUpdate
	}
	
}

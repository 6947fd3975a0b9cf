/*
 * Holds the common header of a reply: version, update flag, download link, server time and an
 * alert flag, all read once from the raw JSON. getUpdateType in BaseResponse combines the version,
 * link and flag.
 */
package cn.lorvarex.holidaymarket.response;

import org.json.JSONObject;

public class VersionInfo {
	private static final String APP_VERSION_KEY = "app_version_android";
	private static final String FORCE_UPDATE_KEY = "force_update_android";
	private static final String LINK_KEY = "link_android";
	private static final String SERVER_DATETIME_KEY = "server_datetime";
	private static final String UPDATE_FLAG_FORCE = "2";
	private static final String UPDATE_FLAG_OPTIONAL = "1";
	private static final String UPDATE_FLAG_NONE = "0";

	private static final String ALERT_CODE_KEY = "alert_code";
	private static final String ALERT_MESSAGE_KEY = "alert_message";
	private static final String ALERT_FLAG_ON = "1";
	private static final String UPDATE_FLG_KEY = "update_flg";
	private static final String CURRENT_VERSION_KEY = "current_version";

	private String androidVersionText = "";
	private String forceUpdateText = "";
	private String currentVersion = "";
	private String updateFlag = "";
	private String link = "";
	private String serverDatetime = "";
	private JSONObject raw;
	private String alertCode;
	private String alertMessage;

	/**
	 * rawData must be non-null because every field is read from it. optString turns a missing key
	 * into an empty string, so none of these getters returns null.
	 */
	public VersionInfo(JSONObject rawData) {
		this.raw = rawData;
		this.currentVersion = raw.optString(CURRENT_VERSION_KEY);
		this.updateFlag = raw.optString(UPDATE_FLG_KEY);
		this.link = raw.optString(LINK_KEY);
		this.serverDatetime = raw.optString(SERVER_DATETIME_KEY);
		this.alertCode = raw.optString(ALERT_CODE_KEY);
		this.alertMessage = raw.optString(ALERT_MESSAGE_KEY);
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	/**
	 * Only the exact text "2" counts as forced and only "1" as optional; any other value,
	 * including "0", is neither.
	 */
	public boolean isForceUpdate() {
		return UPDATE_FLAG_FORCE.equals(updateFlag);
	}

	public boolean isOptionalUpdate() {
		return UPDATE_FLAG_OPTIONAL.equals(updateFlag);
	}

	public String getLink() {
		return link;
	}

	public String getServerDatetime() {
		return serverDatetime;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	/**
	 * hasAlert is true only when alert_code is exactly "1".
	 */
	public boolean hasAlert() {
		return ALERT_FLAG_ON.equals(alertCode);
	}

	public String getForceUpdateText() {
		return forceUpdateText;
	}

	public String getAndroidVersionText() {
		return androidVersionText;
	}
}

/*
 * Serves as the base for API requests. Each subclass fixes an id and a path and adds string or
 * array parameters with putParam. getBody wraps those parameters with the installation id, the
 * access token, version 2.3 and os type android into one JSON body. The uuid and token are read
 * once in the constructor, so a token change after construction is not picked up.
 */
package cn.lorvarex.holidaymarket.response;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.util.InstallationId;

public class BaseApiRequest implements HttpRequestSpec {
	private final static String KEY_UUID = "uuid";
	private final static String KEY_ACCESS_TOKEN = "access_token";
	private final static String KEY_REQUEST_PARAM = "request_param";
	private final static String KEY_VERSION = "version";
	private String uuid = "";
	private String accessToken = "";
	private final static String KEY_OS_TYPE = "os_type";
	protected String apiId = "";
	protected String path = "";
	/**
	 * Parameters collected by putParam; they are sent nested under request_param.
	 */
	private JSONObject params;
	private boolean finished;

	public BaseApiRequest(String apiId, String path, Context context) {
		super();
		params = new JSONObject();
		finished = false;
		this.apiId = apiId;
		this.path = path;
		uuid = InstallationId.getInstallationId();
		accessToken = UserInfoStore.getInstance(context).getAccessToken();
	}

	@Override
	public String getUrl() {
		return apiId;
	}

	@Override
	public String getMethod() {
		return "https://api.market.example/" + path;
	}

	protected void putParam(String key, String value) {
		// A JSONException from put is printed and ignored; a null value removes the key instead of
		// storing it.
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void putParam(String key, JSONArray jsonArray) {
		try {
			params.put(key, jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing key yields an empty string.
	 */
	protected String getParam(String key) {
		return params.optString(key);
	}

	@Override
	public List<NameValuePair> getParams() {
		// Returns null; the parameters travel inside the JSON body built by getBody.
		return null;
	}

	@Override
	public String getBody() {
		// Built fresh on each call, so every putParam call made beforehand is included, and params
		// is embedded as an object, not as text.
		JSONObject body = new JSONObject();
		try {
			body.put(KEY_VERSION, "2.3");
			body.put(KEY_UUID, uuid);
			body.put(KEY_ACCESS_TOKEN, accessToken);
			body.put(KEY_REQUEST_PARAM, params);
			body.put(KEY_OS_TYPE, "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	public String getUuid() {
		return uuid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void markFinished() {
		// finished starts false in the constructor; after this call isSecure returns true.
		finished = true;
	}

	@Override
	public boolean isSecure() {
		return finished;
	}
}

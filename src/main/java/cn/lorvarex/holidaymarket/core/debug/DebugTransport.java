/*
 * Answers request specs locally instead of over the network. onResponse starts the task with a
 * spec, executeRequest reads the spec's URL as an API id, and dispatch picks a builder for that id
 * on the worker thread. After a one-second pause the built object reaches onPostExecute on the UI
 * thread, which posts it on the default EventBus when it is not null. Each instance handles one
 * request, because an AsyncTask runs only once, and the builders share no state.
 */
package cn.lorvarex.holidaymarket.core.debug;

import android.os.AsyncTask;

import cn.lorvarex.holidaymarket.network.ApiResult;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.HttpRequestSpec;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one request spec on a background thread and posts a non-null result on the EventBus from
 * the UI thread. The response is built locally from the spec's URL, which is treated as an API id.
 */
public class DebugTransport extends AsyncTask<HttpRequestSpec, String, Object> implements ResponseListener {
	
	/**
	 * Sample URLs
	 */
	private String[] sampleUrls = new String[] {
			"http://www.baidu.com/",
			"http://www.taobao.com/",
			"http://www.jd.com/",
			"http://www.csdn.net/",
			"http://photo.poco.cn/",
			"http://www.kfc.com.cn/kfccda/index.aspx",
			"http://www.taobao.com/",
			"http://www.jd.com/",
			"http://www.csdn.net/",
			"http://photo.poco.cn/",
			"http://www.kfc.com.cn/kfccda/index.aspx"};
	private String[] sampleImageUrls = new String[] {
			"http://b.hiphotos.baidu.com/image/pic/item/fd039245d688d43f76f37f527e1ed21b0ef43b3c.jpg",
			"http://h.hiphotos.baidu.com/image/pic/item/cefc1e178a82b9015d5b1c3e718da9773812efcd.jpg",
			"http://b.hiphotos.baidu.com/image/pic/item/30adcbef76094b3655d754eca1cc7cd98d109d6e.jpg",
			"http://c.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc7b5c46dfcd000baa1cc112add.jpg",
			"http://a.hiphotos.baidu.com/image/pic/item/a8014c086e061d951a960cc879f40ad163d9ca69.jpg",
			"http://f.hiphotos.baidu.com/image/pic/item/ae51f3deb48f8c5471a15c2e38292df5e0fe7f45.jpg",
			"http://f.hiphotos.baidu.com/image/pic/item/64380cd7912397dd347f7e935a82b2b7d0a28727.jpg",
			"http://g.hiphotos.baidu.com/image/pic/item/d058ccbf6c81800a0f632f08b33533fa828b4735.jpg",
			"http://g.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9df04b209ba0e7bec54e797f8.jpg",
			"http://c.hiphotos.baidu.com/image/pic/item/4b90f603738da9774b4f202db251f8198618e350.jpg",
			"http://e.hiphotos.baidu.com/image/pic/item/060828381f30e92484f375914f086e061d95f73f.jpg"
			};

	/**
	 * Needs no setup, and onResponse is the entry point that starts the task.
	 */
	public DebugTransport() {}

	/**
	 * Runs on the AsyncTask worker thread, and AsyncTask hands its return value to onPostExecute.
	 */
	@Override
	protected Object doInBackground(HttpRequestSpec... params) {
		// Only the first spec is used and any others are ignored.
		return executeRequest(params);
	}

	/**
	 * Builds a result for the first spec and holds the thread for a second before returning it.
	 * When doInBackground calls it, all of this happens off the UI thread.
	 */
	protected Object executeRequest (HttpRequestSpec... params) {

		// params must hold at least one spec. An empty call throws ArrayIndexOutOfBoundsException.
		HttpRequestSpec spec = params[0];
		//mockup a response
		ApiResult response = new ApiResult();
		// The URL is stored as the message and then used as the API id for dispatch, so a spec's
		// URL must equal one of the ids compared there.
		response.setMessage(spec.getUrl());

		// For example, a spec whose URL is the text API_ID_REQUEST_LOGIN reaches
		// buildLoginResponse here.
		Object obj = dispatch(response, response.getMessage());
		
		try {
			// The one-second pause runs on the background thread after the result is built. It
			// delays delivery to onPostExecute.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// An interrupt ends the pause early and is only printed, and the object already built
			// is still returned.
			e.printStackTrace();
		}
		
		// The dispatch result is returned unchanged, null included.
		return obj;
	}

	/**
	 * AsyncTask calls this on the UI thread with doInBackground's return value, so the EventBus
	 * post is made from that thread.
	 */
	@Override
	protected void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		// Null results are not posted, so an id with no matching branch, or one whose builder
		// returns null, produces no event.
		if(obj != null) {
			EventBus.getDefault().post(obj);
		}
	}
	
	/**
	 * AsyncTask requires execute to be called from the UI thread, so callers must invoke
	 * onResponse there.
	 */
	@Override
	public void onResponse(HttpRequestSpec spec) {
		// An AsyncTask instance can execute only once. A second onResponse on the same instance
		// throws IllegalStateException.
		this.execute(spec);
	}
	
	/**
	 * Maps an API id to its builder. The comparisons are exact and case-sensitive, and an unknown
	 * or null id yields null.
	 */
	private Object dispatch(ApiResult response, String apiId) {
		
		// Stays null when no branch matches, which is what onPostExecute checks to skip posting.
		Object obj = null;
		
		// Each test calls equals on the literal, so a null apiId matches nothing instead of
		// throwing NullPointerException.
		if("API_ID_REQUEST_GOODS_FROM_FRIEND".equals(apiId)) {
			obj = loadFriendGoods();
		} else if("API_ID_REQUEST_GOODS_FROM_HOLIDAY".equals(apiId)) {
			obj = loadHolidayGoods();
		} else if("API_ID_REQUEST_GOODS_DETAIL_INFO".equals(apiId)) {
			obj = loadGoodsDetail();
		} else if("API_ID_REQUEST_SORT_DETAIL_INFO".equals(apiId)) {
			obj = loadSortDetail();
		} else if("API_ID_REQUEST_FRIENDS_LIST".equals(apiId)) {
			obj = loadFriendsList();
		} else if("API_ID_REQUEST_PUBLISH_GOODS".equals(apiId)) {
			obj = publishGoods();
		} else if("API_ID_REQUEST_SUBJECT_INFO".equals(apiId)) {
			obj = loadSubjectInfo();
		} else if("API_ID_REQUEST_FOLLOW_LIST".equals(apiId)) {
			obj = loadFollowList();
		} else if("API_ID_REQUEST_ID_CODE".equals(apiId)) {
			// buildIdCodeResponse and buildLoginResponse are the branches that assemble JSON
			// objects. The other builders return null at once.
			obj = buildIdCodeResponse();
		} else if("API_ID_REQUEST_LOGIN".equals(apiId)) {
			obj = buildLoginResponse();
		} else if("API_ID_REQUEST_MY_SELL_GOODS".equals(apiId)) {
			obj = loadSellGoods();
		} else if("API_ID_REQUEST_MY_SOLD_GOODS".equals(apiId)) {
			obj = loadSoldGoods();
		} else if("API_ID_REQUEST_MY_LIKE_GOODS".equals(apiId)) {
			obj = loadLikedGoods();
		} else if("API_ID_REGIST_GETUI_CLIENT_ID".equals(apiId)) {
			obj = registerClientId();
		} else if("API_ID_REQUEST_FRIENDS_DATUM".equals(apiId)) {
			obj = loadFriendsData();
		} else if("API_ID_REQUEST_OTHERS_HOMEPAGER".equals(apiId)) {
			obj = loadOthersHomepage();
		} else if("API_ID_REQUEST_PHONE_MATCH".equals(apiId)) {
			obj = matchPhone();
		}
		
		return obj;
	}
	
	/**
	 * Returns null, so this id produces no EventBus event.
	 */
	private Object registerClientId() {
		return null;
	}

	private Object matchPhone() {
		return null;
	}

	private Object loadFriendsData() {
		return null;
	}

	private Object loadOthersHomepage() {
		return null;
	}

	private Object loadLikedGoods() {
		return null;
	}

	private Object loadSoldGoods() {
		return null;
	}

	private Object loadSellGoods() {
		return null;
	}

	private Object publishGoods() {
		return null;
	}

	private Object loadGoodsDetail() {
		return null;
	}

	private Object loadFriendGoods() {
		return null;
	}

	private Object loadHolidayGoods() {
		return null;
	}

	private Object loadSortDetail() {
		return null;
	}

	private Object loadFriendsList() {
		return null;
	}

	private Object buildIdCodeResponse() {
	
		// Builds the response envelope: error_code, error_message, a common_header of app version
		// and link fields, and an empty response_param.
		JSONObject json = new JSONObject();
		JSONObject common_header = new JSONObject();
		JSONObject response_param = new JSONObject();
		
		// JSONObject.put throws JSONException only for a null key or a non-finite number, so with
		// these string values the catch is not reached.
		try {
			json.put("error_code", "0");
			json.put("error_message", "error message");
			// Every common_header field is set to an empty string.
			common_header.put("app_version_ios", "");
			common_header.put("app_version_android", "");
			common_header.put("force_update_ios", "");
			common_header.put("force_update_android", "");	
			common_header.put("link_ios", "");
			common_header.put("link_android", "");
			common_header.put("server_datetime", "");
			common_header.put("server_datetime", "");
			json.put("common_header", common_header);
			json.put("response_param", response_param);		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	private Object buildLoginResponse() {
		
		// Builds the same envelope as the id-code response, with response_param carrying user_info
		// and tokens. Number-like fields are stored as strings.
		JSONObject json = new JSONObject();
		JSONObject common_header = new JSONObject();
		JSONObject response_param = new JSONObject();
		// user_info is nested inside response_param, which is nested inside json, giving the path
		// json.response_param.user_info.
		JSONObject user_info = new JSONObject();
		
		try {
			json.put("error_code", "0");
			json.put("error_message", "error message");
			common_header.put("app_version_ios", "");
			common_header.put("app_version_android", "");
			common_header.put("force_update_ios", "");
			common_header.put("force_update_android", "");	
			common_header.put("link_ios", "");
			common_header.put("link_android", "");
			common_header.put("server_datetime", "");
			common_header.put("server_datetime", "");
			json.put("common_header", common_header);
			user_info.put("user_id", "100");
			user_info.put("nick_name", "nick name");
			user_info.put("sex", "0");
			user_info.put("avatar", "http://avatar.example/180/0");
			user_info.put("address", "天津市");
			user_info.put("signature", "个性签名");
			user_info.put("cellno", "13800000000");
			user_info.put("sell_count", "2");
			user_info.put("sold_count", "3");
			user_info.put("collect_count", "10");
			user_info.put("wallpaper", "http://g.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc7a94170ebd300baa1cd112a77.jpg");
			// response_param holds user_info alongside access_token and im_token at the same
			// level.
			response_param.put("user_info", user_info);
			response_param.put("access_token", "access token");
			response_param.put("im_token", "elPabDDiW97yTO6zq9wX+ocsBeUG0yLW4zSLlUQdGlot3gKzyGXLayWU9hosNNGdFOngX+JDa6YGX49SaPgCPYE4/dyFBrw8");
			json.put("response_param", response_param);		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Unlike the other builders it is public, so code outside this class can call it. It returns
	 * null.
	 */
	public Object loadFollowList() {
		
		return null;
	}

	private Object loadSubjectInfo() {
		return null;
	}


}

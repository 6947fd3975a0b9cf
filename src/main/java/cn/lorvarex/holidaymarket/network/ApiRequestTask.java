/*
 * Runs one API request off the main thread and broadcasts the parsed result on the default
 * EventBus. doInBackground passes the request spec to doRequest, which returns an error entry at
 * once when the spec is null or the network is down. Otherwise it posts the JSON body and hands
 * the result to createResponse. That method turns transport, parse and server-side failures into
 * CommodityEntry objects and picks a typed response class for successful replies by the API id
 * string. onPostExecute posts any non-null result, so secure requests and successful replies with
 * unmatched ids produce no event.
 */
package cn.lorvarex.holidaymarket.network;

import android.content.Context;
import android.os.AsyncTask;

import cn.lorvarex.holidaymarket.response.GenericResponseB;
import cn.lorvarex.holidaymarket.response.BaseResponse;
import cn.lorvarex.holidaymarket.response.BrowseCommodityResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataBatchResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataFeedResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataListResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataPageResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataPagedResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataSliceResponse;
import cn.lorvarex.holidaymarket.response.BrowseInfoResponse;
import cn.lorvarex.holidaymarket.response.BrowseListResponse;
import cn.lorvarex.holidaymarket.response.BrowsePageResponse;
import cn.lorvarex.holidaymarket.response.CategoryEvent;
import cn.lorvarex.holidaymarket.response.CollectionIdsResponse;
import cn.lorvarex.holidaymarket.response.GenericResponseD;
import cn.lorvarex.holidaymarket.response.CommentListResponse;
import cn.lorvarex.holidaymarket.response.CommentResponse;
import cn.lorvarex.holidaymarket.response.CommodityCommentsResponse;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.CommodityIdResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoBatchResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoFeedResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoListResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoPageResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoSliceResponse;
import cn.lorvarex.holidaymarket.response.CommodityInfoWindowResponse;
import cn.lorvarex.holidaymarket.response.CommodityListResponse;
import cn.lorvarex.holidaymarket.response.CommodityOnlyListResponse;
import cn.lorvarex.holidaymarket.response.ConfigListEvent;
import cn.lorvarex.holidaymarket.response.GenericResponseF;
import cn.lorvarex.holidaymarket.response.GenericResponseG;
import cn.lorvarex.holidaymarket.response.AckResponse;
import cn.lorvarex.holidaymarket.response.FriendListResponse;
import cn.lorvarex.holidaymarket.response.FollowingListResponse;
import cn.lorvarex.holidaymarket.response.HolidaySlideResponse;
import cn.lorvarex.holidaymarket.response.HttpRequestSpec;
import cn.lorvarex.holidaymarket.response.LoginResponse;
import cn.lorvarex.holidaymarket.response.MatchingResultResponse;
import cn.lorvarex.holidaymarket.response.MessageListResponse;
import cn.lorvarex.holidaymarket.response.BrowseInfoResponse2;
import cn.lorvarex.holidaymarket.response.OnOfferSoldOutResponse;
import cn.lorvarex.holidaymarket.response.OperationResponse;
import cn.lorvarex.holidaymarket.response.PlainJsonResponse;
import cn.lorvarex.holidaymarket.response.PointConsumeDetailResponse;
import cn.lorvarex.holidaymarket.response.PointDetailPageResponse;
import cn.lorvarex.holidaymarket.response.PointResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataResponse2;
import cn.lorvarex.holidaymarket.response.SettingsEvent;
import cn.lorvarex.holidaymarket.response.SimpleResponse;
import cn.lorvarex.holidaymarket.response.SlideAndBrowseResponse;
import cn.lorvarex.holidaymarket.response.SlideBrowseResponse;
import cn.lorvarex.holidaymarket.response.BrowseDataPageResponse2;
import cn.lorvarex.holidaymarket.response.SubjectListResponse;
import cn.lorvarex.holidaymarket.response.UserAvatarsResponse;
import cn.lorvarex.holidaymarket.response.UserInfoResponse;
import cn.lorvarex.holidaymarket.response.UserListResponse;
import cn.lorvarex.holidaymarket.response.UserProfileResponse;
import cn.lorvarex.holidaymarket.response.GenericResponseA;
import cn.lorvarex.holidaymarket.response.WantCommodityBrowseResponse;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TimeUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

/** An asynctask manager to do API call in background. */
class ApiRequestTask extends AsyncTask<HttpRequestSpec, String, Object>
		implements ResponseListener {

	/**
	 * Used only for the network availability check before the call.
	 */
	private Context mContext = null;

	/**
	 * Copied from the spec on each request; when true, the built response is dropped so nothing is
	 * posted.
	 */
	private boolean mIsSecure = false;

	public ApiRequestTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Object doInBackground(HttpRequestSpec... params) {
		// Runs on AsyncTask's background thread, so the network call and JSON parsing stay off the
		// UI thread.
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread once doInBackground returns; EventBus routes the posted object to
		// subscribers by its class.
		super.onPostExecute(result);
		//Only send an object.
		if(result != null){
			EventBus.getDefault().post(result);
		}
	}

	/** Performs the API call and builds the response object. */
	private Object doRequest(HttpRequestSpec... params) {
		Object result = null;
		// Only the first spec is handled and any further ones are ignored; a call with no spec at
		// all would throw on this index.
		HttpRequestSpec spec = params[0];
		if (spec == null) {
			try {
				// A null spec produces an InputError entry with an empty api id, and that entry is
				// still posted.
				result = new CommodityEntry(ApiResult.ResultCode.InputError,
						ApiResult.ResultCode.InputError.getLabel(), "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (!RequestManager.isNetworkAvailable(mContext)) {
			try {
				// The spec's url fills the api slot, so subscribers can tell which request found
				// the network disabled.
				CommodityEntry response = new CommodityEntry(
						ApiResult.ResultCode.NetworkDisabled,
						ApiResult.ResultCode.NetworkDisabled.getLabel(), spec.getUrl());
				result = response;
				response.setDetail(ApiResult.ResultCode.NetworkDisabled.getLabel());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {

			mIsSecure = spec.isSecure();
			//Make a network call.
			ApiResult apiResult = HttpRequestHelper.postJson(spec.getMethod(), spec.getBody());
			// The spec's url is stored as the message and read back as the api id in
			// createResponse, so a successful reply is parsed only when this value is one of the
			// id strings matched there, such as API_ID_REQUEST_LOGIN.
			apiResult.setMessage(spec.getUrl());
			// createResponse still runs for secure requests, so its side effects, such as the
			// server time update, still happen.
			result = createResponse(apiResult, apiResult.getMessage());

			// Secure requests post no event.
			if (mIsSecure) {
				// Clearing the result here makes onPostExecute skip the post.
				result = null;
			}
		}
		return result;
	}

	@Override
	public void onResponse(HttpRequestSpec spec) {
		// AsyncTask.execute may be called only once per instance, so each request needs its own
		// ApiRequestTask.
		this.execute(spec);
	}

	/**
	 * Returns a CommodityEntry for any failure, a typed BaseResponse subclass for a successful
	 * reply with a known id, or null.
	 */
	private Object createResponse(ApiResult apiResult, String api) {
		Logger.log("request api:" + api);
		BaseResponse response = null;
		CommodityEntry errorResponse = null;
		// Transport-level failure: the entry carries the ApiResult code and its label, with no
		// body attached.
		if (!apiResult.isOk()) {
			try {
				response = new CommodityEntry(apiResult.getCode(),
						apiResult.getCode().getLabel(), api);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			BaseResponse baseResponse;
			try {
				// Every body is parsed once as BaseResponse to read the common header, and the
				// server time is set from it before success is checked, so failed business replies
				// refresh it too.
				baseResponse = new BaseResponse(apiResult.getBody());
	            TimeUtils.setServerTime(baseResponse.getCommonHeader().getServerDatetime());
			} catch (JSONException e) {
				try {
					// If the body fails this first parse, the method returns at once with
					// ResponseDataError and skips the business checks.
					errorResponse = new CommodityEntry(
							ApiResult.ResultCode.ResponseDataError,
							ApiResult.ResultCode.ResponseDataError.getLabel(), api);
					errorResponse.setDetail(ApiResult.ResultCode.ResponseDataError
							.getLabel());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				return errorResponse;
			}

			if (!baseResponse.isSuccess()) {
				// The login check comes first, so a 10080 failure from either comment API becomes
				// NotLogin, not the comment-specific entry below.
				if ("10080".equals(baseResponse.getErrorCode())) {
					// 10080: 未登录
					try {
						// Keeps the server's own message and the raw body, with the NotLogin code
						// for subscribers to test.
						errorResponse = new CommodityEntry(
								ApiResult.ResultCode.NotLogin,
								baseResponse.getErrorMessage(),
								api,apiResult.getBody());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					response = errorResponse;
				}else if("API_ID_REQUEST_COMMENT_DELETE_INFO".equals(api)){
					try {
						CommodityEntry errorEntry = new CommodityEntry(
								ApiResult.ResultCode.BusinessError,
								"删除评论失败",
								api,apiResult.getBody());
						response = errorEntry;
						errorEntry.setMemo(baseResponse.getErrorCode());
						errorEntry.setDetail("删除评论失败");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if("API_ID_REQUEST_COMMENT_INFO".equals(api)){
					try {
						CommodityEntry errorEntry = new CommodityEntry(
								ApiResult.ResultCode.BusinessError,
								"发送评论失败",
								api,apiResult.getBody());
						response = errorEntry;
						errorEntry.setMemo(baseResponse.getErrorCode());
						errorEntry.setDetail("发送评论失败");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else {
					try {
						// Any other failure uses the server message as both message and detail and
						// puts the error code in memo; each business-error entry also carries the
						// raw body.
						CommodityEntry errorEntry = new CommodityEntry(
								ApiResult.ResultCode.BusinessError,
								baseResponse.getErrorMessage(),
								api,apiResult.getBody());
						response = errorEntry;
						errorEntry.setMemo(baseResponse.getErrorCode());
						errorEntry.setDetail(baseResponse.getErrorMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				// Unknown APIs leave the response null.
				try {
					// Branches are tested top to bottom and the first matching id wins; each typed
					// constructor parses the raw body again instead of reusing the BaseResponse
					// above.
					if ("API_ID_REQUEST_ID_CODE".equals(api)) {
						response = new SimpleResponse(apiResult.getBody());
					}
					/**
					 * 登录接口
					 */
					else if ("API_ID_REQUEST_LOGIN".equals(api)) {
						response = new LoginResponse(apiResult.getBody());
					}
					/**
					 * 发布商品接口 Publish interface
					 */
					else if ("API_ID_REQUEST_PUBLISH_GOODS".equals(api)) {
						response = new CommodityIdResponse(apiResult.getBody());
					}
					/**
					 * 商品评论以及详细信息
					 */
					else if ("API_ID_REQUEST_GOODS_DETAIL_INFO"
							.equals(api)) {
						response = new CommodityCommentsResponse(apiResult.getBody());
					}
					/**
					 * 加载更多最新商品的信息
					 */
					else if ("API_ID_REQUEST_MORE_LATEST_COMMODITY_INFO"
							.equals(api)) {
						response = new BrowsePageResponse(apiResult.getBody());
					}
					/**
					 * 获取好友分享的商品
					 */
					else if ("API_ID_REQUEST_GOODS_FROM_FRIEND"
							.equals(api)) {
						response = new SlideAndBrowseResponse(apiResult.getBody());
					}
					/**
					 * 我喜欢的商品接口
					 */
					else if ("API_ID_REQUEST_MY_LIKE_GOODS".equals(api)) {
						response = new PlainJsonResponse(apiResult.getBody());
					}
					/**
					 * 我喜欢的--逐次加载
					 */
					else if ("API_ID_REQUEST_MORE_MY_LIKE_GOODS"
							.equals(api)) {
						// The first page and its load-more use different classes, so subscribers
						// can register for each kind of event separately.
						response = new HolidaySlideResponse(apiResult.getBody());
					}
					/**
					 * 我出售的商品接口
					 */
					else if ("API_ID_REQUEST_MY_SELL_GOODS".equals(api)) {
						response = new CommodityInfoWindowResponse(apiResult.getBody());
					}
					/**
					 * 我出售的商品--逐次加载
					 */
					else if ("API_ID_REQUEST_MORE_MY_SELL_GOODS"
							.equals(api)) {
						response = new CommodityInfoBatchResponse(apiResult.getBody());
					}
					/**
					 * 我出售的商品(出售成功)接口
					 */
					else if ("API_ID_REQUEST_MY_SOLD_GOODS".equals(api)) {
						response = new CommodityInfoFeedResponse(apiResult.getBody());
					}
					/**
					 * 我出售的商品(出售成功)---加载更多
					 */
					else if ("API_ID_REQUEST_MORE_MY_SOLD_GOODS"
							.equals(api)) {
						response = new CommodityInfoPageResponse(apiResult.getBody());
					}
					/**
					 * 我想要的(发布)
					 */
					else if ("API_ID_REQUEST_MY_SEEK_GOODS".equals(api)) {
						response = new CommodityInfoSliceResponse(apiResult.getBody());
					}
					/**
					 * 我想要的----加载更多
					 */
					else if ("API_ID_REQUEST_MORE_MY_SEEK_GOODS"
							.equals(api)) {
						response = new CommodityInfoListResponse(apiResult.getBody());
					}
					/**
					 * 请求用户好友列表
					 */
					else if ("API_ID_REQUEST_FRIENDS_LIST".equals(api)) {
						response = new FriendListResponse(apiResult.getBody());
					}
					/**
					 * 关注
					 */
					else if ("API_ID_REQUEST_FOLLOW_FOLLOWING"
							.equals(api)) {
						// Follow is parsed into the base type itself, so its subscribers receive a
						// plain BaseResponse.
						response = new BaseResponse(apiResult.getBody());
					}
					/**
					 * 专题信息(综合)
					 */
					else if ("API_ID_REQUEST_SUBJECT_INFO".equals(api)) {
						response = new SubjectListResponse(apiResult.getBody());
					}
					/**
					 * 请求用户好友列表
					 */
					else if ("API_ID_REQUEST_FRIENDS_LIST".equals(api)) {
						response = new FriendListResponse(apiResult.getBody());
					}
					/**
					 * 关注列表
					 */
					else if ("API_ID_REQUEST_FOLLOW_LIST".equals(api)) {
						response = new FollowingListResponse(apiResult.getBody());
					}
					/**
					 * 他人主页总接口
					 */
					else if ("API_ID_REQUEST_OTHERS_HOMEPAGER"
							.equals(api)) {
						response = new BrowseCommodityResponse(apiResult.getBody());
					}
					/**
					 * 加载更多关注用户的商品列表
					 */
					else if ("API_ID_REQUEST_MORE_COMMODITY_OF_FOLLOWING"
							.equals(api)) {
						response = new OnOfferSoldOutResponse(apiResult.getBody());
					}
					/**
					 * 好友资料
					 */
					else if ("API_ID_REQUEST_FRIENDS_DATUM"
							.equals(api)) {
						response = new UserProfileResponse(apiResult.getBody());
					}
					/**
					 * 搜索商品并排序
					 */
					else if ("API_ID_REQUEST_SORT_SHERCH".equals(api)) {
						response = new BrowseDataPageResponse2(apiResult.getBody());
					}
					/**
					 * 加载更多搜索结果
					 */
					else if ("API_ID_REQUEST_MORE_SEARCH".equals(api)) {
						response = new BrowseDataFeedResponse(apiResult.getBody());
					}
					/**
					 * 商圈内的商品
					 */
					else if ("API_ID_REQUEST_LBS_COMMODITY"
							.equals(api)) {
						response = new BrowseInfoResponse(apiResult.getBody());
					}
					/**
					 * 商圈的---更多商圈内的商品接口
					 */
					else if ("API_ID_REQUEST_MORE_LBS_COMMODITY"
							.equals(api)) {
						response = new BrowseInfoResponse2(apiResult.getBody());
					}
					/**
					 * 上传手机号
					 */
					else if ("API_ID_REQUEST_MARKET_PHONE"
							.equals(api)) {
						response = new UserListResponse(apiResult.getBody());
					}
					/**
					 * 验证信息
					 */
					else if ("API_ID_REQUEST_VALIDATE_INFO"
							.equals(api)) {
						response = new GenericResponseA(apiResult.getBody());
					}
					/**
					 * 编辑标签
					 */
					else if ("API_ID_REQUEST_EDIT_TAG".equals(api)) {
						response = new GenericResponseG(apiResult.getBody());
					}
					/**
					 * 手机号匹配
					 */
					else if ("API_ID_REQUEST_PHONE_MATCH"
							.equals(api)) {
						response = new MatchingResultResponse(apiResult.getBody());
					}
					/**
					 * 获取消息
					 */
					else if ("API_ID_REQUEST_MSG_GET".equals(api)) {
						response = new MessageListResponse(apiResult.getBody());
					}
					/**
					 * 获取收藏商品的id
					 */
					else if ("API_ID_REQUEST_COLLECT_COMMODITY_ID"
							.equals(api)) {
						response = new CollectionIdsResponse(apiResult.getBody());
					}
					/**
					 * 加载更多官方商品
					 */
					else if ("API_ID_REQUEST_MORE_OFFICIAL_COMMODITY"
							.equals(api)) {
						response = new BrowseDataBatchResponse(apiResult.getBody());
					}
					/**
					 * 假日商品
					 */
					else if ("API_ID_REQUEST_GOODS_FROM_HOLIDAY"
							.equals(api)) {
						response = new BrowseListResponse(apiResult.getBody());
					}
					/**
					 * update commodity info
					 */
					else if ("API_ID_REQUEST_EDIT_COMMODITY"
							.equals(api)) {
						response = new GenericResponseF(apiResult.getBody());
					}
					/**
					 * update user self info
					 */
					else if ("API_ID_REQUEST_SELF_INFO"
							.equals(api)) {
						response = new UserInfoResponse(apiResult.getBody());
					}

					//评论API
					else if ("API_ID_REQUEST_COMMENT_INFO".equals(api)) {
						// On success the comment API parses into CommentResponse; its failures
						// were already turned into the fixed-label entry above.
						response = new CommentResponse(apiResult.getBody());
					}
                    //删除评论API
					else if ("API_ID_REQUEST_COMMENT_DELETE_INFO".equals(api)) {
						// Likewise, only successful deletes reach this branch.
						response = new GenericResponseD(apiResult.getBody());
					}
					//拉取更多评论API
					else if ("API_ID_REQUEST_MORE_COMMENT_INFO".equals(api)) {
						response = new CommentListResponse(apiResult.getBody());
					}
					/**
					 * 商圈摘要信息
					 */
					else if ("API_ID_REQUEST_LBS_SUMMARY_INFO".equals(api)) {
						response = new UserAvatarsResponse(apiResult.getBody());
					}
					/**
					 * 获取个人积分汇总信息
					 */
					else if ("API_ID_REQUEST_MY_POINT_INFO".equals(api)) {
						response = new PointResponse(apiResult.getBody());
					}
					/**
					 * 获取金币获取明细信息
					 */
					else if ("API_REQUEST_GOLD_GET_MORE_INFO".equals(api)) {
						response = new PointDetailPageResponse(apiResult.getBody());
					}
					/**
					 *获取金币消耗明细信息
					 */
					else if ("API_REQUEST_GOLD_COMSUME_MORE_INFO".equals(api)) {
						response = new PointConsumeDetailResponse(apiResult.getBody());
					}

					/**
					 * 意见反馈
					 */
					else if ("API_REQUEST_FEED_BACK".equals(api)) {
						response = new AckResponse(apiResult.getBody());
					}

					/**
					 * 加好友
					 */
					else if ("API_ID_REQUEST_ADD_FRIEND".equals(api)) {
						response = new GenericResponseB(apiResult.getBody());
					}
					/**
					 * 本地商品
					 */
					else if ("API_REQUEST_LOCAL_COMMODITY_INFO"
							.equals(api)) {
						response = new SlideBrowseResponse(apiResult.getBody());
					}
					/**
					 * 加载更多本地商品
					 */
					else if ("API_ID_REQUEST_MORE_LOCAL_COMMODITY_INFO"
							.equals(api)) {
						response = new BrowseDataPageResponse(apiResult.getBody());
					}
					/**
					 * 获取所有类型接口
					 */
					else if ("API_ID_REQUEST_GET_ALL_CAGEGORY_INFO"
							.equals(api)) {
						// The classes named as events here are assigned to response, so they are
						// BaseResponse subtypes and are posted like any other result.
						response = new CategoryEvent(apiResult.getBody());
					}
					/**
					 * 刷新最新商品
					 */
					else if ("API_ID_REQUEST_REFRESH_NEW_COMMODITY_INFO"
							.equals(api)) {
						response = new BrowseDataSliceResponse(apiResult.getBody());
					}
					/**
					 * 加载更多最新商品
					 */
					else if ("API_ID_REQUEST_MORE_NEW_COMMODITY_INFO"
							.equals(api)) {
						response = new BrowseDataListResponse(apiResult.getBody());
					}
					/**
					 * 刷新推荐商品
					 * */
					else if ("API_ID_REQUEST_REFRESH_RECOMMEND_COMMODITY_INFO"
							.equals(api)) {
						// Refresh and load-more for recommendations map to different classes, so
						// the two arrive as distinct event types.
						response = new BrowseDataResponse2(apiResult.getBody());
					}
					/**
					 * 加载更多推荐商品
					 */
					else if ("API_ID_REQUEST_MORE_RECOMMEND_COMMODITY_INFO"
							.equals(api)) {
						response = new BrowseDataPagedResponse(apiResult.getBody());
					}
					/**
					 * 获取所有值得买商品的ID
					 */
					else if ("API_ID_REQUEST_GET_ALL_WORTH_COMMODITY_ID_INFO"
							.equals(api)) {
						response = new SettingsEvent(apiResult.getBody());
					}
					/**
					 * 举报API
					 */
					else if ("API_ID_REQUEST_REPORT".equals(api)) {
						response = new OperationResponse(apiResult.getBody());
					}
					/**
					 * 好友购买信息
					 */
					else if ("API_ID_REQUEST_FRIEND_BUY_IFNO"
							.equals(api)) {
						response = new BrowseDataResponse(apiResult.getBody());
					}
					/**
					 * 加载更多好友购买信息
					 */
					else if ("API_ID_REQUEST_MORE_FRIEND_BUY_IFNO"
							.equals(api)) {
						response = new WantCommodityBrowseResponse(apiResult.getBody());
					}

					/**
					 * 一般推荐接口
					 */
					else if ("API_ID_REQUEST_RECOMMEND_COMMODITIES_NORMAL"
							.equals(api)) {
						response = new CommodityListResponse(apiResult.getBody());
					}

					/**
					 * 精简推荐接口
					 */
					else if ("API_ID_REQUEST_RECOMMEND_COMMODITIES_SIMPLE"
							.equals(api)) {
						response = new CommodityOnlyListResponse(apiResult.getBody());
					}

					/**
					 * 推荐更新
					 */
					else if ("API_ID_REQUEST_RECOMMEND_UPDATE"
							.equals(api)) {
						// An id matching none of these branches leaves response null, and no event
						// follows.
						response = new ConfigListEvent(apiResult.getBody());
					}
				} catch (JSONException e) {
					// A JSONException from any typed constructor becomes a ResponseDataError entry
					// without the body.
					try {
						response = new CommodityEntry(
								ApiResult.ResultCode.ResponseDataError,
								ApiResult.ResultCode.ResponseDataError.getLabel(), api);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		// Null when a successful reply's id matched no branch or when building an error entry
		// failed; onPostExecute then posts nothing.
		return response;
	}
	
}

/*
 * Sends a JSON string as a UTF-8 POST body and returns an ApiResult whose code sorts the outcome.
 * A null or blank URL gives URLInvalid, HTTP 200 gives OK with the body, and any other status
 * gives ConnectError. I/O failures give ConnectException. The call blocks the calling thread for
 * the whole exchange and never sets a message.
 */
package cn.lorvarex.holidaymarket.network;

import cn.lorvarex.holidaymarket.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequestHelper {
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * Execute http post request
     *
     * @param url url
     * @param postBodyJson request body
     * @return result holding the status code and the response body
     */
    public static ApiResult postJson(String url, String postBodyJson) {
        ApiResult result = new ApiResult();
        // A blank URL is rejected before any client is built, so the body stays empty.
        if(url == null || url.trim().length() == 0) {
            result.setCode(ApiResult.ResultCode.URLInvalid);
        } else {
            HttpPost httpPost = new HttpPost(url);

            try {
                Logger.log("raw request:" + postBodyJson);

                StringEntity entity = new StringEntity(postBodyJson, DEFAULT_CHARSET);

                httpPost.addHeader("API-VER", "V220");
                httpPost.setEntity(entity);

                HttpParams httpParams = new BasicHttpParams();
                // Connect and read timeouts are both 30 seconds; a timeout surfaces as an
                // IOException and so maps to ConnectException.
                HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
                HttpConnectionParams.setSoTimeout(httpParams, 30000);

                // A new client is made for each call, so no connection or cookie state carries
                // over between requests.
                HttpClient client = new DefaultHttpClient(httpParams);
                HttpResponse response = client.execute(httpPost);
                int statusCode = response.getStatusLine().getStatusCode();
                Logger.log("raw statusCode:" + statusCode);

                if(statusCode == HttpStatus.SC_OK) {
                    String body = EntityUtils.toString(response.getEntity(), DEFAULT_CHARSET);
                    Logger.log("raw response:" + body);
                    result.setBody(body);
                    result.setCode(ApiResult.ResultCode.OK);
                } else {
                    result.setCode(ApiResult.ResultCode.ConnectError);
                }
            } catch (UnsupportedEncodingException e) {
                result.setCode(ApiResult.ResultCode.ConnectException);
            } catch (ClientProtocolException e) {
                result.setCode(ApiResult.ResultCode.ConnectException);
            } catch (IOException e) {
                result.setCode(ApiResult.ResultCode.ConnectException);
            }
        }

        return result;
    }
}

/*
 * Uploads one or more local files plus three fixed form fields as a multipart POST on an
 * AsyncTask, then posts the outcome to the default EventBus. doUpload builds a
 * ProgressMultipartEntity whose writes reach ProgressForwarder, which turns byte counts into
 * percentages through publishUploadProgress; onProgressUpdate hands them to the ProgressCallback
 * on the main thread. A successful FileInfoResponse is posted as the event. HTTP errors, I/O
 * failures, unsuccessful responses and unparseable JSON instead post a CommodityEntry that carries
 * ConnectError and the first file path.
 */
package cn.lorvarex.holidaymarket.network;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.FileInfoResponse;
import cn.lorvarex.holidaymarket.util.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class MultipartUploadTask extends AsyncTask<HttpResponse, Integer, Object> {

    private static final String TAG = MultipartUploadTask.class.getSimpleName();
    private ProgressCallback progressCallback;
    private UploadCallback resultCallback;
    private MediaType mediaType;
    private String charsetName = "UTF-8";
    private String[] filePaths;
    private String token;
    private String url;
    private FormBodyPart[] parts;
    /**
     * Full entity size in bytes, set in doUpload before the request is sent; ProgressForwarder
     * reads it as the denominator for each percentage.
     */
    long totalLength;

    @Override
    protected Object doInBackground(HttpResponse... params) {
        return doUpload(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgress(values);
    }

    public enum MediaType {
        Image,
        Video,
        Audio
    }

    /**
     * The token goes out as the Token header, and the three form fields are the same fixed values
     * for every upload.
     */
    public MultipartUploadTask(MediaType mediaType, String[] filePaths, String token) {
        this.token = token;
        this.url = "https://app.upload-service.example/system/upload_file";
        this.filePaths = filePaths;
        parts = new FormBodyPart[3];
        try {
            parts[0] = new FormBodyPart("platform", new StringBody("android"));
            parts[1] = new FormBodyPart("packagename", new StringBody("test"));
            parts[2] = new FormBodyPart("version", new StringBody("1.0"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.mediaType = mediaType;
        this.charsetName = "UTF-8";
    }

    @Override
    protected void onPreExecute() {
        // Runs on the thread that calls execute, so an invalid URL throws to that caller before
        // any background work starts.
        if (!URLUtil.isNetworkUrl(url)) {
            throw new IllegalArgumentException("unvalid url for post!");
        }
    }

    protected Object doUpload(HttpResponse... r) {
        // Create a new HttpClient and Post Header
        HttpClient httpClient = new DefaultHttpClient();
        HttpContext localContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(url);
        CommodityEntry errorResult;

        try {
            MultipartEntity entity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
                    Charset.forName(charsetName), new ProgressForwarder(this));

            // Files become parts named file0, file1 and so on in array order; an empty array sends
            // only the form fields.
            for(int i = 0; i < filePaths.length; i++) {
                String filePath = filePaths[i];
                entity.addPart("file" + i, new FileBody(new File(filePath)));
            }

            for(FormBodyPart part : parts) {
                entity.addPart(part);
            }

            // Measured after every part is added, so percentages cover the whole body, files and
            // form fields together.
            totalLength = entity.getContentLength();
            httpPost.setEntity(entity);
            httpPost.addHeader("Token", this.token);
            httpPost.addHeader("API-VER", "V220");

            HttpResponse serverResp = httpClient.execute(httpPost, localContext);
            Object v = parseResponse(serverResp);
            return v;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log("exception:" + e.getMessage());

            // Connection and write failures post the same error event as an HTTP error status.
            errorResult = buildErrorResult();
            return errorResult;
        }

    }

    // publishProgress is protected, so the progress listener goes through this method
    void publishUploadProgress(Integer progress) {
        publishProgress(progress);
    }

    protected void reportProgress(Integer... s) {
        if (progressCallback != null) {
            // Only the first value is used; publishUploadProgress sends exactly one per call.
            progressCallback.onProgress(s[0]);
        }
    }

    @Override
    protected void onPostExecute(Object s) {
        Logger.log("HttpMultipartPost: " + s);
        // parseResponse returns null when the body cannot be read or parsed, so null is replaced
        // by the error entry here; the next check covers buildErrorResult itself returning null.
        Object event = s != null ? s : buildErrorResult();
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setResultCallback(UploadCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    private Object parseResponse(HttpResponse serverResp) {
        // Non-200 status or isSuccess false gives the error entry; a read or JSON failure falls
        // through to null.
        if (serverResp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            return buildErrorResult();
        } else {
            try {

                String serverResponse = EntityUtils.toString(serverResp.getEntity());
                Logger.log("HttpMultipartPost serverResponse:" + serverResponse);

                try {
                    FileInfoResponse result = new FileInfoResponse(serverResponse, mediaType);
                    return result.isSuccess() ? result : buildErrorResult();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    private CommodityEntry buildErrorResult() {
        // The API id is picked by media type; Image and a null type both keep the picture id.
        String apiId = "API_ID_UPLOAD_FILE_PIC";
        if(mediaType == MediaType.Audio) {
            apiId = "API_ID_UPLOAD_FILE_AUDIO";
        } else if(mediaType == MediaType.Video) {
            apiId = "API_ID_UPLOAD_FILE_VIDEO";
        }
        CommodityEntry errorResult = null;
        try {
            errorResult = new CommodityEntry(ApiResult.ResultCode.ConnectError, ApiResult.ResultCode.ConnectError.getLabel() ,apiId);
            // Only the first file path is attached, even when several files were uploaded.
            errorResult.setExtra(filePaths[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorResult;
    }

    public interface ProgressCallback {
        void onProgress(Integer progress);
    }

    public interface UploadCallback {
        void onResult(String s);
    }
}

/*
 * Shows and edits the current user's profile: avatar, nickname, sex, location, signature, id and
 * phone, all read from UserInfoStore. Each row's click listener opens another screen or a dialog.
 * onActivityResult writes returned text into the matching view and hands results to the Umeng SSO
 * handler. For camera or album results it re-saves the image under picDir with currentPicName,
 * shows it and starts an upload. onEvent(FileInfoResponse) takes the server-side name of an
 * uploaded image as the new avatar URL and sends it in a UserInfoEditRequest. AvatarDownloadTask
 * fetches an image from a URL into a file and uploads that file.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.NameInfo;
import cn.lorvarex.holidaymarket.network.MultipartUploadTask;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.FileInfoResponse;
import cn.lorvarex.holidaymarket.response.UserInfoEditRequest;
import cn.lorvarex.holidaymarket.util.BitmapUtils;
import cn.lorvarex.holidaymarket.util.EventTracker;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class UserInfoEditActivity extends BaseActivity {

        /**
         * Request codes let onActivityResult tell which launched screen is answering. The
         * signature, location and nickname codes expect text extras, while the camera and album
         * codes expect an image.
         */
        private static final int REQUEST_CODE_SIGNATURE = 0;
        private static final int REQUEST_CODE_LOCATION = 1;
        private static final int REQUEST_CODE_NICKNAME = 2;
        private static final int REQUEST_CODE_CAMERA = 3;
        private static final int REQUEST_CODE_ALBUM = 4;
        private static final int REQUEST_CODE_NONE = 0;
        private static final int REQUEST_CODE_CROP = 6;
        private static final String MIME_IMAGE = "image/*";
        private ImageView avatarView;
        private Button backButton;
        private Button importWeixinButton;
        private RelativeLayout nameLayout;
        private RelativeLayout sexLayout;
        private RelativeLayout locationLayout;
        private RelativeLayout descriptionLayout;
        TextView nameView;
        TextView sexView;
        TextView locationView;
        TextView descriptionView;
        private TextView idView;
        private TextView cellnoView;
        private DisplayImageOptions avatarOptions;
        /**
         * Umeng social service under the login descriptor, used for Weixin OAuth and to route
         * activity results to its SSO handler.
         */
        UMSocialService socialService;
        UserInfoStore userInfo;
        /**
         * Numeric form of the user's sex string, set from "0", "1" or "2"; any other string leaves
         * it at its previous value, which is 0 on a new instance.
         */
        int sex;

        /**
         * Name of the avatar image file inside picDir. Camera and album results are both saved
         * under this name, and it is kept in the saved instance state.
         */
        String currentPicName = null;
        File picDir = null;
        
        public UserInfoEditActivity() {
                super(true, R.id.rl_userinfo_bg, "UpdateMineInfoPage");
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_user_info_edit);
                userInfo = UserInfoStore.getInstance(getApplicationContext());
                avatarOptions = ImageLoader.getAvatarOptions();
                socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
                // The name has to be restored because the activity can be recreated while the
                // camera or album screen is in front, and the result handler then needs the same
                // file name.
                if(savedInstanceState != null){
                        currentPicName = savedInstanceState.getString("CurrentPicName");
                }
                sendBackgroundStatus();
                // picDir is set after the views are wired and is read only when an image result
                // arrives.
                picDir = PublishDataController.getInstance().getPicDir(getApplicationContext());
        }
        
        @Override
        protected void onSaveInstanceState(Bundle outState) {
                if(outState != null){
                        outState.putString("CurrentPicName", currentPicName);
                }
                super.onSaveInstanceState(outState);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Text results need data. Each field is updated only when its extra is present,
                // and each update is reported to EventTracker with a label for that field.
                if (data != null) {
                        if (requestCode == REQUEST_CODE_SIGNATURE) {
                                // Signature and nickname both come back under
                                // INTENT_KEY_INFO_MODIFY_VALUE, the same key
                                // UserInfoModifyActivity reads for its initial value; only the
                                // request code tells them apart.
                                String signature = data.getStringExtra("INTENT_KEY_INFO_MODIFY_VALUE");
                                if (signature != null) {
                                        descriptionView.setText(signature);
                                        EventTracker.trackUpdateMineInfo(getApplicationContext(), "个性签名");
                                }
                        } else if (requestCode == REQUEST_CODE_LOCATION) {
                                String location = data.getStringExtra("INTENT_KEY_LOCATION");
                                if (location != null) {
                                        locationView.setText(location);
                                        EventTracker.trackUpdateMineInfo(getApplicationContext(), "地区");
                                }
                        } else if (requestCode == REQUEST_CODE_NICKNAME) {
                                String nickName = data.getStringExtra("INTENT_KEY_INFO_MODIFY_VALUE");
                                if (nickName != null) {
                                        nameView.setText(nickName);
                                        EventTracker.trackUpdateMineInfo(getApplicationContext(), "昵称");
                                }
                        }
                }
                
                // Every result, whatever its code, is offered to the Umeng SSO handler registered
                // for that code, so a Weixin authorisation can complete.
                UMSsoHandler ssoHandler = this.socialService.getConfig().getSsoHandler(requestCode);
                if (ssoHandler != null) {
                        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
                // Canceled results stop here, which also skips the superclass handler.
                if (resultCode != RESULT_CANCELED) {
                        
                       
                        if (requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_ALBUM) {
                               
                                // In the camera case this file under picDir is the image source;
                                // in the album case it is replaced by the path resolved below.
                                File file = new File(this.picDir, currentPicName);
                                
                                if(requestCode == REQUEST_CODE_ALBUM){
                                        
                                        // An album result ends handling when it has no data. A
                                        // missing URI also ends it and shows the choose-image
                                        // error toast.
                                        if (data == null) {
                                                return;
                                        }
                                        
                                        Uri originalUri = data.getData();
                                        if(originalUri == null){
                                                Toast.makeText(getApplicationContext(), R.string.common_choose_image_error, Toast.LENGTH_LONG).show();
                                                return;
                                        }
                                        
                                        // The picked content URI is resolved to a file path
                                        // through the MediaStore DATA column; managedQuery ties
                                        // the cursor to this activity's lifecycle.
                                        String[] proj = { MediaStore.Images.Media.DATA };
                                        Cursor actualimagecursor = managedQuery(originalUri, proj, null, null, null);
                                        String imagePath;
                                        if (actualimagecursor != null) {
                                                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                                actualimagecursor.moveToFirst();
                                                imagePath = actualimagecursor.getString(actual_image_column_index);
                                        } else {
                                                // With no cursor, or a null DATA value, the path
                                                // falls back to empty.
                                                imagePath = "";
                                        }
                                        Logger.debug("imagePath = " + imagePath);
                                        // The album branch does not write into picDir; the save
                                        // below makes the copy under currentPicName.
                                        file = new File(imagePath == null ? "" : imagePath);
                                }
                                
                                // A null bitmap shows the error toast and ends handling before
                                // anything is saved or uploaded.
                                Bitmap bitmap = BitmapUtils.decodeFile(file.getAbsolutePath());
                                if (bitmap == null) {
                                        Toast.makeText(getApplicationContext(), R.string.common_choose_image_error, Toast.LENGTH_LONG).show();
                                        return;
                                }
                                // Re-saving at quality 100 under currentPicName puts camera and
                                // album images at one known path inside picDir. The bitmap is
                                // recycled right after, since only the file is used from here on.
                                BitmapUtils.saveBitmap(this.picDir.getAbsolutePath(), currentPicName, bitmap, 100);
                                bitmap.recycle();
                                
                                Uri uri = Uri.fromFile(new File(picDir, currentPicName));
                                // Display uses the library's own ImageLoader singleton directly,
                                // with the avatar options, on the local file URI.
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri.toString(), this.avatarView, this.avatarOptions);
                                // The local file URI is stored as the avatar URL at once. onEvent
                                // later overwrites it with the server-side name when an Image
                                // upload answers.
                                UserInfoStore.getInstance(getApplicationContext()).setAvatarUrl(uri.toString());
                                // The upload is given the file path and no callback.
                                RequestManager.upload(MultipartUploadTask.MediaType.Image, new String[] { uri.getPath() },null);
                                EventTracker.trackUpdateMineInfo(getApplicationContext(), "头像");
                        }
                        super.onActivityResult(requestCode, resultCode, data);
                }
        }

        /**
         * Fills every profile row from UserInfoStore and attaches the click listeners; the avatar
         * view's listener is UserInfoEditSaveListener.
         */
        private void sendBackgroundStatus() {
                avatarView = (ImageView) findViewById(R.id.iv_userinfo_avatar);
                avatarView.setOnClickListener(new UserInfoEditSaveListener(this));
                ImageLoader.displayImage(userInfo.getAvatarUrl(), avatarView, avatarOptions);
                
                nameView = (TextView) findViewById(R.id.tv_userinfo_name_value);
                String nick_name = userInfo.getNickName();
                nameView.setText(nick_name);
                
                sexView = (TextView) findViewById(R.id.tv_userinfo_sex_value);
                String gender = userInfo.getSex();
                if (gender.equals("0")) 
                        this.sex = 0;
                else if (gender.equals("1")) 
                        this.sex = 1;
                else if (gender.equals("2")) 
                        this.sex = 2;
                // The label comes from the raw string through toSexName, not from the sex field.
                sexView.setText(userInfo.toSexName(gender));
                
                locationView = (TextView) findViewById(R.id.tv_userinfo_location_value);
                String location = userInfo.getAddress();
                locationView.setText(location);
                
                descriptionView = (TextView) findViewById(R.id.tv_userinfo_description_value);
                String description = userInfo.getDescription();
                descriptionView.setText(description);
                
                idView = (TextView) findViewById(R.id.tv_userinfo_id_value);
                String user_id = userInfo.getUserId();
                idView.setText(user_id);
                
                cellnoView = (TextView) findViewById(R.id.tv_userinfo_cellno_value);
                String cellno = userInfo.getPhone();
                cellnoView.setText(cellno);
                
                backButton = (Button) findViewById(R.id.btn_userinfo_back);
                backButton.setOnClickListener(new UserInfoEditCloseListener(this));
                
                importWeixinButton = (Button) findViewById(R.id.btn_userinfo_importweixin);
                importWeixinButton.setOnClickListener(new ImportWeixinClickListener(this));
                
                nameLayout = (RelativeLayout) findViewById(R.id.rl_userinfo_name);
                nameLayout.setOnClickListener(new NicknameClickListener(this));
                
                sexLayout = (RelativeLayout) findViewById(R.id.rl_userinfo_sex);
                sexLayout.setOnClickListener(new GenderClickListener(this));
                
                locationLayout = (RelativeLayout) findViewById(R.id.rl_userinfo_location);
                locationLayout.setOnClickListener(new LocationClickListener(this));
                
                descriptionLayout = (RelativeLayout) findViewById(R.id.rl_userinfo_description);
                descriptionLayout.setOnClickListener(new DescriptionClickListener(this));
        }

        /**
         * Starts Weixin OAuth through the social service. The data listener is handed to the auth
         * listener, and both hold this activity.
         */
        final void applyBackgroundViewStyle() {
                WeixinDataListener dataListener = new WeixinDataListener(this);
                WeixinAuthListener authListener = new WeixinAuthListener(this, dataListener);
                this.socialService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
        }

        /**
         * Offers the camera as the positive button and the album as the negative button, each with
         * its own listener holding this activity.
         */
        final void showAvatarChooser() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(R.string.userinfo_avatar);
                dialogBuilder.setMessage(R.string.userinfo_dialog_message);
                dialogBuilder.setPositiveButton(R.string.userinfo_dialog_camera, new TakePhotoListener(this));
                dialogBuilder.setNegativeButton(R.string.userinfo_dialog_album, new PickPhotoListener(this));
                dialogBuilder.show();
        }

        
        /**
         * Handles upload results, but only a non-empty file list whose callback type is Image is
         * used, and only its first entry.
         */
        public void onEvent(FileInfoResponse event) {
                List<NameInfo> files = event.getFiles();
                if (files != null && files.size() != 0) {
                        MultipartUploadTask.MediaType type = event.getCallback();
                        if (type == MultipartUploadTask.MediaType.Image) {
                                // The server-side name replaces the local avatar URL, is
                                // displayed, and is sent to the server in a UserInfoEditRequest. A
                                // failure while creating or sending the request is only printed.
                                String imageUrl = files.get(0).getNameServerSide();
                                UserInfoStore.getInstance(getApplicationContext()).setAvatarUrl(imageUrl);
                                ImageLoader.displayImage(imageUrl, this.avatarView, this.avatarOptions);
                                try {
                                        ResponseListener transport = RequestManager.getInstance().createTransport(getApplicationContext());
                                        UserInfoEditRequest request = new UserInfoEditRequest(this);
                                        request.setAvatar(imageUrl);
                                        transport.onResponse(request);
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }
                        
                }
        }

        /**
         * Downloads an image from a URL into a destination path on a background thread, then
         * uploads the file from the main thread in onPostExecute.
         */
        class AvatarDownloadTask extends AsyncTask<String, Integer, String> {
                /**
                 * Expects params[0] as the URL and params[1] as the destination path. Returns that
                 * path on success, and null on blank input, on a content length below 1 or on any
                 * exception.
                 */
                protected String downloadFile(String... params) {
                        try {
                                String imageUrl = params[0];
                                String dest = params[1];
                                
                                // Validate params
                                if (imageUrl == null || imageUrl.trim().length() == 0) {
                                        return null;
                                }

                                if (dest == null || dest.trim().length() == 0) {
                                        return null;
                                }

                                // Connect
                                URL url = new URL(imageUrl);
                                URLConnection connection = url.openConnection();
                                connection.connect();

                                // Download the stream into the destination file
                                InputStream input = connection.getInputStream();
                                // A server that reports no length (-1) or zero bytes counts as a
                                // failure, even if the stream has data.
                                if (connection.getContentLength() < 1 || input == null) {
                                        return null;
                                }

                                FileOutputStream output = new FileOutputStream(dest);
                                // Copies in 1024-byte chunks until read returns -1.
                                byte data[] = new byte[1024];
                                int count;
                                while ((count = input.read(data)) != -1) {
                                        output.write(data, 0, count);
                                }

                                // Close the stream
                                input.close();
                                output.close();
                                return dest;
                        } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                        }
                }

                
                /**
                 * Receives the downloaded path, or null when the download failed, and passes it on
                 * for upload.
                 */
                protected void onPostExecute(String imagePath) {                        
                        scanMediaFile(imagePath);
                }

                protected void scanMediaFile(String filePath) {
                        // Uploads the downloaded file as an image, with an EmptyIntegerCallback
                        // built on this task.
                        RequestManager.upload(MultipartUploadTask.MediaType.Image, new String[] { filePath },new EmptyIntegerCallback(this));
                        super.onPostExecute(filePath);
                }

                
                /**
                 * Runs off the main thread and hands its result to onPostExecute.
                 */
                @Override
                protected String doInBackground(String... params) {
                        return this.downloadFile(params);
                }
        }
}

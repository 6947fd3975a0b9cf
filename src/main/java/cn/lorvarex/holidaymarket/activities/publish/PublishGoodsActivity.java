/*
 * Runs the first publishing step for a goods listing: pictures, an optional video, description,
 * category, condition flag and two prices, with each change mirrored into the draft held by the
 * PublishDataController singleton. Camera and multi-pick pictures are re-encoded into the draft
 * pictures directory, added as grid tiles and uploaded one file at a time. Upload outcomes come
 * back as onEvent callbacks, which record server-side names in the draft or mark the failed tile.
 * onCreate binds every view before the matching draft loader runs, because the loaders write into
 * those views. Back either finishes at once or, for a ready draft, asks whether to save or discard
 * it.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.TinkerApplication;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.VideoPlayActivity;
import cn.lorvarex.holidaymarket.activities.covers.PublishStep1CoverActivity;
import cn.lorvarex.holidaymarket.activities.custmizeviews.ImageViewPublishView;
import cn.lorvarex.holidaymarket.activities.market.VideoThumbnailTask;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.location.LocationHelper;
import cn.lorvarex.holidaymarket.network.MultipartUploadTask;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.model.Album;
import cn.lorvarex.holidaymarket.model.NameInfo;
import cn.lorvarex.holidaymarket.model.ShareTarget;
import cn.lorvarex.holidaymarket.model.SubCategory;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.CommodityIdResponse;
import cn.lorvarex.holidaymarket.response.FileInfoResponse;
import cn.lorvarex.holidaymarket.response.GenericResponseF;
import cn.lorvarex.holidaymarket.util.BitmapUtils;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.baidu.location.LocationClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@SuppressLint({"HandlerLeak", "NewApi"})
public class PublishGoodsActivity extends BaseActivity {

    // Request code whose result is passed straight back to this activity's caller, but only when
    // it carries a "close" extra.
    private static final int REQUEST_CODE_CLOSE = 99;
    private static final int REQUEST_CAMERA = 13;
    private static final int REQUEST_TAKE_VIDEO = 14;
    private static final int CODE_DEFAULT = 0x00;
    // REQUEST_PICK_IMAGE and REQUEST_CROP_IMAGE are both handled by handleCameraResult, which
    // reads a file path from the result's data.
    private static final int REQUEST_PICK_IMAGE = 0x01;
    private static final int REQUEST_CROP_IMAGE = 0x02;
    // The multi-pick result carries a list of picture paths under "CHOSEN_PICTURES".
    private static final int REQUEST_MULTI_PICK = 0x03;

    // The big-picture result carries a grid position under "PUBLISH_BIGPICTURE_POSITION", and the
    // tile at that position is then deleted.
    private static final int REQUEST_BIG_PICTURE = 0x09;
    private static final String IMAGE_MIME_TYPE = "image/*";

    private Button publishButton = null, closeButton = null;

    // Starts true and is cleared when a camera or video-recording result returns with data.
    private boolean skipExitConfirm = true;

    Button cameraButton = null, addPictureButton = null, takeVideoButton = null;
    GridLayout pictureContainer = null;
    ImageView videoThumbnail = null, videoDeleteButton = null;


    // Name of the picture most recently saved or loaded. addPictureView uses it as the tile's
    // image name, so it must be set before each call. It is kept across recreation through the
    // saved instance state.
    private String currentPicName = null;
    private Uri photoUri;
    private File picturesDir = null;

    private int chosenPictureCount = 0;

    private String commodityId;

    // Every picture path or draft value in the order it was added; pendingPictureIndex marks where
    // the entries not yet turned into tiles begin.
    List<String> pictureUrls = new ArrayList<String>();

    // One listener is shared by the camera button and the add-picture button.
    private View.OnClickListener pictureClickListener = new GoodsPictureChooseListener(this);

    // Local video path, or the draft's cover value; a non-blank value means a video is attached
    // and can be played.
    String videoUriString;

    private TextView sortTextView;
    private CheckBox newLevelCheckBox;

    private ImageView sortImageView, sortChooseIcon;

    private EditText priceEditText;

    EditText originalPriceEditText;

    private EditText descriptionEditText;

    private SubCategory selectedSort;

    LocationClient locationClient;


    public PublishGoodsActivity() {
        super(true, R.id.rl_publishgoods_bg, "PublishCommodityPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_goods);
        // Restores the picture name written by onSaveInstanceState.
        if (savedInstanceState != null) {
            currentPicName = savedInstanceState.getString("CurrentPicName");
        }
        // Views are bound first because loadDraftPictures toggles the camera, grid and video
        // views, and the later loaders fill the description, category and price fields.
        initPublishButtons();
        initMediaButtons();
        // The directory must be known before any picture result arrives, because
        // handleCameraResult saves into it.
        picturesDir = PublishDataController.getInstance().getPicDir(this.getApplicationContext());
        this.loadDraftPictures();

        bindDescriptionViews();
        loadDraftSortAndLevel();

        // The location client is owned by the application object; this activity configures it here
        // and calls into it from onStart and onStop.
        locationClient = ((TinkerApplication) getApplication()).locationClient;
        LocationHelper.configureClient(locationClient);
        bindPriceViews();
        loadDraftPrices();
        PublishDataController.getInstance().loadDraft(this.getApplicationContext());
        // The coach mark for the camera and video buttons, until it has been played once.
        if (!AppPreferences.getInstance(this).isPublishStep1Played()) {
            startActivity(new Intent(this, PublishStep1CoverActivity.class));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString("CurrentPicName", this.currentPicName);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result with no data intent is ignored, whatever its code, so cancelled pickers change
        // nothing.
        if (intent != null) {
            if (requestCode == REQUEST_CAMERA) {
                skipExitConfirm = false;
            } else if (requestCode == REQUEST_TAKE_VIDEO) {
                skipExitConfirm = false;
            } else if (requestCode == 0x0c) {
                this.handleVideoResult(intent);
            } else if (requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_CROP_IMAGE) {
                this.handleCameraResult(requestCode, intent);
            } else if (requestCode == REQUEST_BIG_PICTURE) {
                this.handleDeleteResult(requestCode, intent);
            } else if (requestCode == REQUEST_MULTI_PICK) {
                this.handlePictureResult(requestCode, intent);
            } else if (requestCode == 0x04) {
                if (resultCode == 1) {
                    selectedSort = (SubCategory) intent.getSerializableExtra("INTENT_KEY_SORT");
                    Logger.debug("Publish info sort choose:" + selectedSort.getTitle() + " sortid:" + selectedSort.getId() + " main title:" + selectedSort.getExtraText() + " main title:" + selectedSort.getExtraValue());
                    // selectedSort is replaced even when the id is blank, but the label, the
                    // chosen icon and the draft change only for a non-blank id.
                    if (StringUtils.isNotBlank(selectedSort.getId())) {
                        sortChooseIcon.setVisibility(View.VISIBLE);
                        sortTextView.setText((selectedSort.getTitle()));
                        PublishDataController.getInstance().setSubSort(selectedSort);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CLOSE && intent.getStringExtra("close") != null) {
                // The preview's result holds the published Album, which goes back to the caller.
                setResult(1, intent);
                this.finish();
            }
        }

        // Every result, handled or not, also goes to the base class.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; confirmExitPublish decides whether the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.confirmExitPublish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        locationClient.h();
        super.onStart();
    }

    // A share-target event ends this step.
    public void onEvent(ShareTarget shareTarget) {
        this.finish();
    }

    // Shows the progress dialog; the upload event handlers hide it again through
    // applyBackgroundViewStyle.
    public void sendBackgroundStatus() {
        this.showProgressDialog();
    }

    public void applyBackgroundViewStyle() {
        this.hideProgressDialog();
    }

    // The empty string means the preview keeps whatever share image the draft already has, or
    // none.
    public void onEvent(GenericResponseF videoResponse) {
        this.hideProgressDialog();
        this.showToast("");
    }

    // The commodity id is offered as the share image; it is used only if the draft has none.
    public void onEvent(CommodityIdResponse commodityIdResponse) {
        this.hideProgressDialog();
        this.showToast(commodityIdResponse.getCommodityId());
    }

    // Despite the name, this opens the preview with the draft Album and finishes this activity
    // with result code 1 and the same Album. Example: a blank draft share image and the argument
    // "123" give an Album whose share image is "123"; a draft that already has a share image keeps
    // it. The preview is started without a result request, so its result does not come back here.
    private void showToast(String shareImage) {
        Intent intent = new Intent(this, PublishPreviewActivity.class);

        Album commodityInfo = PublishDataController.getInstance().loadDraft(this.getApplicationContext());

        if (StringUtils.isBlank(commodityInfo.getShareImage()))
            commodityInfo.setShareImage(shareImage);

        intent.putExtra("INTENT_KEY_COMMODITY_INFO", commodityInfo);

        startActivity(intent);

        Intent intent2 = new Intent();
        intent2.putExtra("INTENT_KEY_COMMODITY_INFO", commodityInfo);
        setResult(1, intent2);
        finish();
    }

    private void initPublishButtons() {
        publishButton = (Button) findViewById(R.id.btn_publishgoods_publish);
        publishButton.setOnClickListener(new GoodsPreviewListener(this));
        closeButton = (Button) findViewById(R.id.btn_publishgoods_close);
        closeButton.setOnClickListener(new GoodsSubmitListener(this));
    }

    // When the controller reports the draft as ready, a full-screen dialog offers save, discard
    // and close; otherwise the activity finishes without asking.
    final void confirmExitPublish() {
        if (PublishDataController.getInstance().isDraftReady(getApplicationContext())) {
            final Dialog dialog = new Dialog(this, R.style.like_toast_dialog_style);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Zero decor padding together with FILL_PARENT width and height makes the dialog cover
            // the whole window.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            dialogWindow.setAttributes(lp);

            dialog.setContentView(R.layout.dialog_publish_abandon);
            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rl_publish_cancel_bg);
            ViewUtils.applyBackground(layout);
            // Not cancelable, so back or an outside tap cannot dismiss it; one of the three
            // buttons has to be used.
            dialog.setCancelable(false);
            Button save = ((Button) dialog.findViewById(R.id.btn_publish_save));
            save.setOnClickListener(new SaveDraftConfirmListener(this, dialog));
            Button nosave = ((Button) dialog.findViewById(R.id.btn_publish_nosave));
            nosave.setOnClickListener(new DiscardDraftConfirmListener(this, dialog));
            Button back = ((Button) dialog.findViewById(R.id.btn_publish_close));
            back.setOnClickListener(new DialogDismissListener(this, dialog));
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * 接收上传响应事件
     */
    @Override
    public void onEvent(CommodityEntry e) {
        // The progress dialog is hidden for every failure event before the note picks the upload
        // kind.
        this.applyBackgroundViewStyle();
        // For pictures, the event's extra is matched against the tile tag, which addPictureView
        // set to the local path, so the failed tile is looked up by that path.
        if ("API_ID_UPLOAD_FILE_PIC".equals(e.getNote())) {
            this.applyBackgroundViewStyle();
            Toast.makeText(PublishGoodsActivity.this, R.string.publishgoods_step1_img_upload_failed, Toast.LENGTH_SHORT).show();
            ((ImageViewPublishView) pictureContainer.findViewWithTag(e.getExtra())).setUploadState(false);
        } else if ("API_ID_UPLOAD_FILE_VIDEO".equals(e.getNote())) {
            this.applyBackgroundViewStyle();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(PublishGoodsActivity.this);
            alertDialog.setTitle(R.string.publish_step1_video_upload_failed_title);
            alertDialog.setMessage(R.string.publishgoods_step1_take_video_exception);
            // OK retries the video upload and Cancel removes the video, through the two dialog
            // listeners.
            alertDialog.setPositiveButton(R.string.button_ok, new GoodsRetryUploadDialogListener(this));
            alertDialog.setNegativeButton(R.string.cancel, new GoodsDeleteDialogListener(this));
            alertDialog.show();
        }
        // The base class handles the event after the upload-specific handling here.
        super.onEvent(e);
    }

    // Success path for uploads. The callback tells which media type was uploaded, and only the
    // first file in the list is read.
    public void onEvent(FileInfoResponse response) {
        this.applyBackgroundViewStyle();
        Logger.debug("step1 onEvent");
        List<NameInfo> list = response.getFiles();

        if (list != null) {
            int size = list.size();
            Logger.debug("step1 onEvent size" + size);
            // An empty list changes nothing beyond hiding the progress dialog.
            if (size == 0) return;
            // An audio name is stored only when exactly one file came back.
            if (size == 1 && response.getCallback() == MultipartUploadTask.MediaType.Audio) {
                String audioName = list.get(0).getNameServerSide();
                PublishDataController.getInstance().setAudio(audioName);
            }
            if (response.getCallback() == MultipartUploadTask.MediaType.Video) {
                String fileName = list.get(0).getNameServerSide();
                PublishDataController.getInstance().setVideo(fileName);
                // The thumbnail is built from the server-side name, not from the local recording.
                new VideoThumbnailTask(videoThumbnail).execute(new String[]{fileName});
            }
            if (response.getCallback() == MultipartUploadTask.MediaType.Image) {
                this.hideProgressDialog();
                String filename = list.get(0).getNameServerSide();
                String filenameOrg = list.get(0).getNameOriginal();
                // Stores the server-side name in the draft against the original name reported in
                // the response.
                PublishDataController.getInstance().addImage(filenameOrg, filename);
            }
        }
    }

    // Rejects a blank path, a missing file and a zero-length file, each with the same toast. Only
    // a non-empty existing file switches the view to the video state, stores the path in the draft
    // and starts the upload.
    private void handleVideoResult(Intent intent) {
        String uri = intent.getStringExtra("INTENT_KEY_VIDEO_PATH");
        Logger.debug("2350 video uri:" + uri);
        if (StringUtils.isBlank(uri)) {
            Toast.makeText(this, R.string.publishgoods_step1_take_video_exception, Toast.LENGTH_SHORT).show();
        } else {
            videoUriString = Uri.parse(uri).toString();
            File f = new File(uri);
            if (!f.exists()) {
                Toast.makeText(this, R.string.publishgoods_step1_take_video_exception, Toast.LENGTH_SHORT).show();
            } else {
                long l = f.length();
                if (l == 0) {
                    Toast.makeText(this, R.string.publishgoods_step1_take_video_exception, Toast.LENGTH_SHORT).show();
                } else {
                    if (StringUtils.isNotBlank(videoUriString)) {
                        this.showProgressDialog();
                        videoThumbnail.setVisibility(View.VISIBLE);
                        takeVideoButton.setVisibility(View.GONE);
                        videoDeleteButton.setVisibility(View.VISIBLE);
                        PublishDataController.getInstance().setVideo(videoUriString);
                        uploadVideoFile(videoThumbnail, videoUriString);
                    }
                }
            }
        }
    }

    int pendingUploadCount;
    // Index in pictureUrls of the first entry not yet shown. Because it is static, every instance
    // of the activity shares it.
    private static Integer pendingPictureIndex = 0;

    private void handlePictureResult(int requestCode, Intent intent) {
        // Example: with 2 pictures already listed and 3 new picks, the index becomes 2, the list
        // grows to 5, the loop handles entries 2 to 4 and the index ends at 5.
        pendingPictureIndex = pictureUrls.size();

        // The result must carry "CHOSEN_PICTURES", because addAll needs a list.
        pictureUrls.addAll(intent.getStringArrayListExtra("CHOSEN_PICTURES"));
        this.addPendingPictures();
    }

    private void addPendingPictures() {
        for (int i = pendingPictureIndex; i < pictureUrls.size(); i++) {
            Uri uri = Uri.parse(pictureUrls.get(i));
            Intent intent = new Intent();
            intent.setData(uri);
            // Each picked path goes through the same save, show and upload path as a camera
            // result, with the path as the intent data.
            this.handleCameraResult(REQUEST_CROP_IMAGE, intent);
            pendingPictureIndex++;
        }
    }

    private void handleDeleteResult(int requestCode, Intent intent) {
        // A missing position defaults to 0, the first tile.
        int position = intent.getIntExtra("PUBLISH_BIGPICTURE_POSITION", 0);
        ((ImageView) ((ImageViewPublishView) pictureContainer.getChildAt(position)).findViewById(R.id.iv_publishgoods_delete)).performClick();
    }

    // Takes a fresh name from the controller, decodes the file named by the data's string form,
    // and saves it again at quality 100 into picturesDir under that name. The data must therefore
    // read as a plain file path. The saved copy is then recorded in the draft, shown as a tile and
    // uploaded.
    private void handleCameraResult(int requestCode, Intent intent) {
        currentPicName = PublishDataController.getInstance().nextImageName();
        Bitmap bitmap = BitmapUtils.decodeFile(new File(intent.getData().toString()).getAbsolutePath());
        BitmapUtils.saveBitmap(picturesDir.getAbsolutePath(), currentPicName, bitmap, 100);
        // The bitmap is recycled once saved, so it must not be used after this line.
        bitmap.recycle();

        cameraButton.setVisibility(View.GONE);
        pictureContainer.setVisibility(View.VISIBLE);

        this.photoUri = Uri.fromFile(new File(picturesDir, currentPicName));
        PublishDataController.getInstance().addImage(currentPicName, photoUri.toString());
        this.addPictureView(photoUri, true);
    }

    private void addPictureView(Uri pictureUri, boolean isNew) {
        final ImageViewPublishView view = new ImageViewPublishView(this, "1");

        if (isNew) {
            view.setImageLoadListener(null);
        }
        // The path tag is how upload failure events find this tile again.
        view.setTag(pictureUri.getPath());

        view.setOnDeleteClickListener(new GoodsImageRemoveListener(this, view));
        view.setOnClickListener(new GoodsImageClickListener(this, view, pictureUri));

        // The tile's image name is read from currentPicName, which callers set before calling.
        view.setImage(currentPicName, pictureUri);

        this.hideProgressDialog();

        // Hides the add-picture button once the grid already holds 5 or more children, before the
        // new tile is added.
        int count = pictureContainer.getChildCount();
        if (count >= 5) {
            this.addPictureButton.setVisibility(View.GONE);

        }
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.rightMargin = ViewUtils.dpToPx(5.0F);
        layoutParams.bottomMargin = ViewUtils.dpToPx(0.0F);
        // Inserts before the current last child, so that child stays at the end. Example: with 3
        // children the tile goes in at index 2; with none, the index is clamped to 0.
        pictureContainer.addView(view, Math.max(0, count - 1), layoutParams);
        // Only new pictures are uploaded; tiles rebuilt from the draft already point to remote
        // files.
        if (isNew) {
            this.uploadImageFile(view, pictureUri.getPath());
        }
    }

    void uploadVideoFile(ImageView imageView, String filePaths) {
        Logger.debug("Filenames: " + filePaths);
        // The video upload callback does nothing with the outcome here; success and failure reach
        // this activity as onEvent calls.
        RequestManager.upload(MultipartUploadTask.MediaType.Video, new String[]{filePaths}, new GoodsUploadNoopCallback(this));
    }

    void uploadImageFile(ImageViewPublishView imageViewPublish, String filePaths) {
        Logger.debug("Filenames: " + filePaths);
        RequestManager.upload(MultipartUploadTask.MediaType.Image, new String[]{filePaths}, new GoodsUploadProgressCallback(this, imageViewPublish));
        // The progress dialog is shown after the upload starts. addPictureView has just hidden it,
        // so the order matters for it to stay visible during the upload.
        this.sendBackgroundStatus();
    }

    private void initMediaButtons() {
        cameraButton = (Button) findViewById(R.id.btn_publishgoods_camera);
        cameraButton.setOnClickListener(pictureClickListener);
        addPictureButton = (Button) findViewById(R.id.btn_publishgoods_addpic);
        addPictureButton.setOnClickListener(pictureClickListener);
        pictureContainer = (GridLayout) findViewById(R.id.gl_set_gridContainer);
        takeVideoButton = (Button) findViewById(R.id.btn_publishgoods_takevideo);
        takeVideoButton.setOnClickListener(new GoodsVideoRecordListener(this));
        videoThumbnail = (ImageView) findViewById(R.id.iv_publishgoods_video_thumbnail);
        // Placeholder image until a video thumbnail task replaces it.
        videoThumbnail.setImageResource(R.drawable.ic_empty);
        videoThumbnail.setOnClickListener(new GoodsActionListener(this));
        videoDeleteButton = (ImageView) findViewById(R.id.iv_publishgoods_video_delete);
        videoDeleteButton.setOnClickListener(new GoodsPhotoCancelListener(this));
    }

    // Does nothing when no video path is set.
    final void playVideo() {
        if (videoUriString != null && videoUriString.trim().length() > 0) {
            Intent intent = new Intent(PublishGoodsActivity.this, VideoPlayActivity.class);
            intent.putExtra("INTENT_KEY_VIDEO_PATH", videoUriString);
            startActivity(intent);
        }
    }

    // Rebuilds the picture tiles and the video state from the saved draft. The image map is sorted
    // with PictureNameComparator because HashMap iteration order is not fixed. Each entry's value
    // is appended to pictureUrls, and its key becomes currentPicName before its remote tile is
    // added without uploading.
    private void loadDraftPictures() {
        Album ci = PublishDataController.getInstance().loadDraft(this);
        HashMap<String, String> images = ci.getImages();
        final List<Map.Entry<String, String>> infoList = new ArrayList<Map.Entry<String, String>>(images.entrySet());
        //图片排序
        Collections.sort(infoList, new PictureNameComparator(this));
        if (images != null && images.size() > 0) {
            this.cameraButton.setVisibility(View.GONE);
            this.pictureContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < infoList.size(); i++) {
                pictureUrls.add(infoList.get(i).getValue());
                currentPicName = infoList.get(i).getKey();
                this.addPictureView(Uri.parse("http://files.example/" + ImageLoader.remotePath(infoList.get(i).getValue())), false);
            }
        }

        // The draft's cover image value is treated as the video path, and a non-blank value
        // restores the video views.
        videoUriString = ci.getCoverImage();

        if (videoUriString != null && videoUriString.trim().length() > 0) {
            // Runs on the shared thread-pool executor, so the thumbnail task does not queue behind
            // other AsyncTasks.
            new VideoThumbnailTask(videoThumbnail).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{videoUriString});
            videoThumbnail.setVisibility(View.VISIBLE);
            takeVideoButton.setVisibility(View.GONE);
            videoDeleteButton.setVisibility(View.VISIBLE);
            PublishDataController.getInstance().setVideo(videoUriString);
        }
    }

    // Fills the description from the draft's share title, ticks the condition box when the draft
    // is private, and shows the category label when its title is not blank. The box is only ever
    // ticked here, never unticked.
    private void loadDraftSortAndLevel() {
        Album ci = PublishDataController.getInstance().loadDraft(this);
        descriptionEditText.setText(ci.getShareTitle());
        if (ci.isPrivate()) {
            newLevelCheckBox.setChecked(true);
        }

        String subSortTitle = ci.getSubCategory().getTitle();
        String mainSortID = ci.getSubCategory().getExtraText();
        Logger.debug("Publish sort subSortID:" + ci.getSubCategory().getId() + " mainSortID:" + mainSortID);
        if (StringUtils.isNotBlank(subSortTitle)) {
            sortTextView.setText(subSortTitle);
            sortChooseIcon.setVisibility(View.VISIBLE);
        }

        Logger.debug("Publish sort PublishGoodsActivity loadDraftDataStep2 categoryTitle:" + subSortTitle);
    }

    private void bindDescriptionViews() {
        descriptionEditText = (EditText) findViewById(R.id.et_publish_step2_description);
        descriptionEditText.addTextChangedListener(new GoodsDescriptionWatcher(this));
        newLevelCheckBox = (CheckBox) findViewById(R.id.cb_publish_level_new);
        newLevelCheckBox.setOnCheckedChangeListener(new GoodsCheckedChangeListener(this));

        sortImageView = (ImageView) findViewById(R.id.iv_publish_step3_sort);
        sortChooseIcon = (ImageView) findViewById(R.id.iv_publish_sort_choose);
        sortImageView.setOnClickListener(new GoodsSortListener(this));

        sortTextView = (TextView) findViewById(R.id.tv_publish_sort_choose);
    }

    // Prices are restored only when a draft exists: the price from the draft's place field and the
    // original price from its mood field.
    private void loadDraftPrices() {
        if (PublishDataController.getInstance().hasDraft(this)) {
            Album ci = PublishDataController.getInstance().loadDraft(this);
            priceEditText.setText(ci.getPlace());
            originalPriceEditText.setText(ci.getMood());
        }
    }

    private void bindPriceViews() {
        priceEditText = (EditText) findViewById(R.id.et_publish_step3_price);
        priceEditText.addTextChangedListener(new GoodsPriceWatcher(this));

        originalPriceEditText = (EditText) findViewById(R.id.et_publish_step3_original_price);
        originalPriceEditText.addTextChangedListener(new GoodsOriginalPriceWatcher(this));

        // Every bind resets the on-sale flag in the draft to false, which happens on each
        // onCreate.
        PublishDataController.getInstance().setOnSale(false);
    }

    @Override
    public void onStop() {
        // Called before the base class stops the activity, matching the call in onStart.
        locationClient.i();
        super.onStop();
    }
}

/*
 * Editor for a "buy" post whose description, category and pictures are all kept in the draft Album
 * held by PublishDraftManager. onCreate builds the views and then refills them from the saved
 * draft. Pictures from the camera or the album picker pass through handleCameraResult, which
 * copies each into picDir, records it in the draft and adds an ImageViewPublishView tile to the
 * grid. New tiles are uploaded through RequestManager, and upload responses either store the
 * server file name in the draft or mark the tile as failed. The back key goes through confirmExit,
 * which offers save, discard or cancel when the draft reports it is ready, and showToast ends the
 * screen by opening the preview with the draft Album.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.TinkerApplication;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.custmizeviews.ImageViewPublishView;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.location.LocationHelper;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.MultipartUploadTask.MediaType;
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

public class PublishBuyActivity extends BaseActivity {
	private static final int REQUEST_SORT_CODE = 13;
	private static final int RESULT_OK_CODE = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_ALBUM= 3;
	private static final int REQUEST_BIG_PICTURE = 9;
	private static final int REQUEST_PICTURE_ACTIVITY = 14;
	private static final int REQUEST_CLOSE = 99;
	/**
	 * Static, so it outlives this activity. It holds the index in chosenPictures of the first
	 * picture that has not yet become a tile.
	 */
	private static Integer pictureCount = 0;
	Button cameraButton;
	Button addPicButton;
	GridLayout pictureContainer;
	private EditText descriptionEdit;
	private Uri cameraUri;
	private TextView sortText;
	private ImageView sortIcon;
	private ImageView sortChosenIcon;
	LocationClient locationClient;
	private SubCategory sortInfo;
	private String sortTitle;
	private String imageName = null;
	private File picDir = null;
	/**
	 * Set to false once the sort screen or the picture screen returns data.
	 */
	private boolean firstLaunch = true;
	List<String> chosenPictures = new ArrayList<String>();
	int pictureIndex;
	private Button publishButton = null;
	private Button closeButton = null;

	public PublishBuyActivity() {
		super(true, R.id.rl_publish_buy_bg, "");
	}


	/**
	 * One PickPictureClickListener instance serves both the camera button and the add-picture
	 * button.
	 */
	private View.OnClickListener clickListener = new PickPictureClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


			// Results without data are ignored, including cancelled picks; super.onActivityResult
			// still runs for every result.
			if (data != null) {
				if (requestCode == REQUEST_SORT_CODE) {
					firstLaunch = false;
				} else if (requestCode == REQUEST_PICTURE_ACTIVITY) {
					firstLaunch = false;
				} else if (requestCode != 1 && requestCode != REQUEST_CAMERA) {
					if (requestCode == REQUEST_BIG_PICTURE) {
						deletePicture(requestCode, data);
					}else if (requestCode == REQUEST_ALBUM) {
						handleAlbumResult(requestCode, data);
					}
					else if (requestCode == 4){
						// Only result code 1 carries a sort choice. A subcategory with a blank id
						// is logged but changes neither the screen nor the draft.
						if(resultCode==1){
							sortInfo = (SubCategory) data.getSerializableExtra("INTENT_KEY_SORT");
							Logger.log("Publish info sort choose:" + sortInfo.getTitle() + " sortid:" + sortInfo.getId() + " main title:" + sortInfo.getExtraText() + " main title:" + sortInfo.getExtraValue());
							if (StringUtils.isNotBlank(sortInfo.getId())) {
								sortChosenIcon.setVisibility(View.VISIBLE);
								sortText.setText(sortInfo.getTitle());
								PublishDraftManager.getInstance().setSubSort(sortInfo);
							}
						}
					}
					else if (requestCode == REQUEST_CLOSE) {
						boolean isClose = false;
						String close =data.getStringExtra("close");
						// Any non-null "close" extra, whatever its value, closes this screen.
						if(close!=null){
							isClose = true;
						}
						if (isClose) {
							// The published Album goes back to the caller with result 1.
							setResult(1, data);
							finish();
						}
					}
				} else {
					handleCameraResult(requestCode, data);
				}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_publish_buy);

		// Only the pending image name survives recreation; pictures and text are rebuilt from the
		// draft.
		if(savedInstanceState != null) {
			imageName = savedInstanceState.getString("CurrentPicName");
		}

		// Views must exist before the draft loaders below fill them, and picDir must be set before
		// any picture result is copied into it.
		initViews();
		picDir = PublishDraftManager.getInstance().getPicDir(getApplicationContext());
		loadDraftPictures();
		loadDraftInfo();
		locationClient = ((TinkerApplication) getApplication()).locationClient;
		LocationHelper.configureClient(locationClient);

		PublishDraftManager.getInstance().loadDraft(getApplicationContext());

	}

	private void initViews() {
		closeButton = (Button) findViewById(R.id.btn_publishbuy_close);
		closeButton.setOnClickListener(new PublishBuyActionClickListener(this));
		cameraButton = (Button) findViewById(R.id.btn_publishbuy_camera);
		cameraButton.setOnClickListener(clickListener);
		addPicButton = (Button) findViewById(R.id.btn_publishbuy_addpic);
		addPicButton.setOnClickListener(clickListener);
		pictureContainer = (GridLayout) findViewById(R.id.gl_set_gridContainer_buy);
		descriptionEdit = (EditText) findViewById(R.id.et_publishbuy_description);
		descriptionEdit.addTextChangedListener(new PublishBuyTextWatcher(this));
		sortText = (TextView) findViewById(R.id.tv_publishbuy_choose);
		sortChosenIcon = (ImageView) findViewById(R.id.iv_publishbuy_choose);
		sortIcon = (ImageView) findViewById(R.id.iv_publishbuy_sort);
		sortIcon.setOnClickListener(new PublishBuySortClickListener(this));
		publishButton = (Button) findViewById(R.id.btn_publishbuy_publish);
		publishButton.setOnClickListener(new PublishBuyPreviewClickListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if(outState != null){
			outState.putString("CurrentPicName", imageName);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so leaving always goes through the draft check in
		// confirmExit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		locationClient.h();
		super.onStart();
	}

	public void onEvent(ShareTarget shareTarget) {
		finish();
	}


	/**
	 * Shows the progress dialog; paired with applyBackgroundViewStyle, which hides it.
	 */
	public void sendBackgroundStatus() {

		showProgressDialog();
	}


	public void applyBackgroundViewStyle() {

		hideProgressDialog();
	}

	public void onEvent(GenericResponseF response) {
		hideProgressDialog();
		// showToast uses its argument only when the draft has no share image yet.
		showToast("");
	}


	public void onEvent(CommodityIdResponse event) {
		hideProgressDialog();
		showToast(event.getCommodityId());
	}

	/**
	 * When the draft is ready, shows a full-screen dialog with zero padding that cannot be
	 * cancelled, so it only closes through one of its three buttons, each given both this activity
	 * and the dialog. Otherwise the screen simply finishes.
	 */
	final void confirmExit(){
		if(PublishDraftManager.getInstance().isDraftReady(getApplicationContext())){
			final Dialog dialog = new Dialog(this, R.style.like_toast_dialog_style);
			Window window = dialog.getWindow();
		    window.getDecorView().setPadding(0, 0, 0, 0);
		    WindowManager.LayoutParams lp = window.getAttributes();
		    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		    window.setAttributes(lp);
		    dialog.setContentView(R.layout.dialog_publish_abandon);
		    RelativeLayout rLayout = (RelativeLayout) dialog.findViewById(R.id.rl_publish_cancel_bg);
		    ViewUtils.applyBackground(rLayout);
		    dialog.setCancelable(false);

			Button saveDraftButton = (Button) dialog.findViewById(R.id.btn_publish_save);
			saveDraftButton.setOnClickListener(new PublishBuySaveDraftClickListener(this, dialog));

			Button discardButton = (Button) dialog.findViewById(R.id.btn_publish_nosave);
			discardButton.setOnClickListener(new PublishBuyDiscardClickListener(this, dialog));

			Button cancelButton = (Button) dialog.findViewById(R.id.btn_publish_close);
			cancelButton.setOnClickListener(new PublishBuyDismissClickListener(this, dialog));
			dialog.show();
		}else{
			finish();
		}
	}

	@Override
	public void onEvent(CommodityEntry event) {

		applyBackgroundViewStyle();

		// For a failed picture upload, the event's extra must equal a tile's tag, which is the
		// file path set in addPictureView; otherwise findViewWithTag returns null. The tile is
		// then marked as not uploaded.
		if ("API_ID_UPLOAD_FILE_PIC".equals(event.getNote())) {
			applyBackgroundViewStyle();
			Toast.makeText(this, R.string.publishgoods_step1_img_upload_failed, Toast.LENGTH_SHORT).show();
			ImageViewPublishView v = (ImageViewPublishView) pictureContainer.findViewWithTag(event.getExtra());
			v.setUploadState(false);

		}

		super.onEvent(event);
	}

	public void onEvent(FileInfoResponse response) {

		applyBackgroundViewStyle();


		Logger.log("step1 onEvent");

		List<NameInfo> files = response.getFiles();

		if (files != null) {
			int size = files.size();
			Logger.log("step1 onEvent size" + size);
			// A null or empty file list is ignored.
			if (size == 0) {
				return;
			} else {


				if (response.getCallback() == MediaType.Image) {
					hideProgressDialog();
					String filenameServer=files.get(0).getNameServerSide(); //Server文件名
					String filenamelocal = files.get(0).getNameOriginal();  //本地文件名
					// Only image uploads are recorded, and only the first entry. This makes the
					// same addImage call that handleCameraResult made with the local file URI, now
					// with the server-side name.
					PublishDraftManager.getInstance().addImage(filenamelocal,filenameServer);

				}
			}
		}
	}

	/**
	 * Marks where the new pictures start, then appends them. With 2 tiles and 3 picked pictures,
	 * indexes 2, 3 and 4 are processed and pictureCount ends at 5. The "CHOSEN_PICTURES" extra
	 * must not be null, or addAll throws.
	 */
	private void handleAlbumResult(int requestCode, Intent data){
		pictureCount = chosenPictures.size();
		chosenPictures.addAll(data.getStringArrayListExtra("CHOSEN_PICTURES"));
		addChosenPictures();
	}

	private void addChosenPictures(){
		for(int i = pictureCount;i < chosenPictures.size();i++){
			// Each picked path is wrapped in an Intent's data so it goes through the same copy,
			// record and upload steps as a camera shot.
			Uri u = Uri.parse(chosenPictures.get(i));
			Intent intent =new Intent();
			intent.setData(u);
			handleCameraResult(REQUEST_CAMERA,intent);
			pictureCount++;
		}
	}

	private void deletePicture(int requestCode, Intent data){
		int position = data.getIntExtra("PUBLISH_BIGPICTURE_POSITION", 0);

		// Clicks the tile's own delete icon, so removal takes the same path as a manual delete.
		// The position must name an existing child of the grid.
		ImageViewPublishView v = (ImageViewPublishView) pictureContainer.getChildAt(position);
		ImageView deleteButton = (ImageView)v.findViewById(R.id.iv_publishgoods_delete);
		deleteButton.performClick();
	}
	private void handleCameraResult(int requestCode, Intent data) {



			// Each picture gets a fresh draft name, stored in the field because addPictureView
			// reads imageName for the tile.
			imageName = PublishDraftManager.getInstance().nextImageName();
			// The data string is used as a file path. For example, a data string of
			// "/sdcard/DCIM/a.jpg" parses and prints back unchanged and gives that same absolute
			// path.
			String filepath = new File(data.getData().toString()).getAbsolutePath();
			Bitmap bitmap = BitmapUtils.decodeFile(filepath);
			// The copy in picDir under the new name is what the tile shows and what gets uploaded;
			// the source file is left alone.
			BitmapUtils.saveBitmap(picDir.getAbsolutePath(), imageName, bitmap, 100);
			bitmap.recycle();

			// Once a picture exists, the large camera button gives way to the grid.
			cameraButton.setVisibility(View.GONE);
			pictureContainer.setVisibility(View.VISIBLE);
			cameraUri = Uri.fromFile(new File(picDir, imageName));
			// Until the upload response arrives, the draft maps the local name to the copy's file
			// URI.
			PublishDraftManager.getInstance().addImage(imageName,cameraUri.toString());
			addPictureView(cameraUri, true);




	}


	private void addPictureView(Uri uri, boolean fromCamera) {
		ImageViewPublishView iv = new ImageViewPublishView(this, "2");
		if (fromCamera) {
			iv.setImageLoadListener(null);
		}

		// The tag is the file path that a failed-upload event uses to find this tile again.
		iv.setTag(uri.getPath());
		iv.setOnDeleteClickListener(new PublishBuyRemoveImageClickListener(this, iv));
		iv.setOnClickListener(new PublishPictureClickListener(this, iv, uri));

		iv.setImage(imageName, uri);
		hideProgressDialog();
		int curNum = pictureContainer.getChildCount();
		// Counts the children before inserting: with 5 or more already present the add button is
		// hidden, and this tile makes at least 6.
		if (curNum >= 5) {
			addPicButton.setVisibility(View.GONE);
		}
		GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
		lp.rightMargin = ViewUtils.dpToPx(5.0f);
		lp.bottomMargin = ViewUtils.dpToPx(0.0f);
		// Inserts before the current last child. With 3 children the tile goes to index 2 and the
		// old last child moves to index 3; an empty grid uses index 0.
		pictureContainer.addView(iv, Math.max(0, curNum - 1), lp);

		// Only new pictures are uploaded; tiles rebuilt from the draft are not sent again.
		if (fromCamera) {
			uploadPicture(iv, uri.getPath());
		}
	}



	void uploadPicture(final ImageViewPublishView iv, String filename) {
		Logger.log("Filenames: " + filename);
		// A one-file image upload whose progress and result are reported to UploadProgressListener
		// together with this tile.
		RequestManager.upload(MediaType.Image, new String[]{filename},
				new UploadProgressListener(this, iv));

	}

	/**
	 * The entries are sorted by PictureNameComparator2 before tiles are built. An empty image map
	 * returns before any view changes.
	 */
	private void loadDraftPictures() {
		Album album = PublishDraftManager.getInstance().loadDraft(this);
		HashMap<String, String> imageMap = album.getImages();
		List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(imageMap.entrySet());
		Collections.sort(list,new PictureNameComparator2(this));
		if (imageMap == null || imageMap.size() <= 0) {
			return;
		}
		cameraButton.setVisibility(View.GONE);
		pictureContainer.setVisibility(View.VISIBLE);
		for (int i = 0; i < list.size(); i++) {
			chosenPictures.add(list.get(i).getValue());
			// imageName is set before each addPictureView because the tile reads that field; the
			// value is a remote address, so no upload starts.
			imageName=list.get(i).getKey();
			addPictureView(Uri.parse("http://market.example/" + ImageLoader.remotePath(list.get(i).getValue())), false);
		}
	}

	private void loadDraftInfo() {
		Album album = PublishDraftManager.getInstance().loadDraft(this);

		// Restores the description and category. The chosen-category title and icon appear only
		// for a non-blank title.
		descriptionEdit.setText(album.getShareTitle());
		String sortTitle=album.getSubCategory().getTitle();
		String sortId = album.getSubCategory().getExtraText();
		Logger.log("Publish sort subSortID:"+album.getSubCategory().getId()+" mainSortID:"+sortId);
		if (StringUtils.isNotBlank(sortTitle)) {
			sortText.setText(sortTitle);
			sortChosenIcon.setVisibility(View.VISIBLE);
		}
		Logger.log("Publish sort PublishGoodsActivity loadDraftDataStep2 categoryTitle:"+sortTitle);
	}


	/**
	 * Starts PublishBuyPreviewActivity with the draft Album, filling its share image from the
	 * argument when blank. The same Album goes back to the caller with result 1 before this screen
	 * finishes.
	 */
	private void showToast(String commodityImage) {

		Intent intent = new Intent(PublishBuyActivity.this, PublishBuyPreviewActivity.class);
		Album album = PublishDraftManager.getInstance().loadDraft(getApplicationContext());
		if (StringUtils.isBlank(album.getShareImage())) {
			album.setShareImage(commodityImage);
		}
		intent.putExtra("INTENT_KEY_COMMODITY_INFO", album);

		startActivity(intent);

		Intent itent_result = new Intent();
		itent_result.putExtra("INTENT_KEY_COMMODITY_INFO", album);
		setResult(1, itent_result);

		finish();
	}

	@Override
	public void onStop() {
		locationClient.i();
		super.onStop();
	}
}

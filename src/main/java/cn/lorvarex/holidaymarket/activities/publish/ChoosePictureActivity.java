/*
 * Screen for choosing up to maxCount pictures, either from the device's picture folders or from a
 * new camera shot. onCreate restores saved lists, then sendBackgroundStatus wires the buttons and
 * both adapters and calls loadPictures, which clears the picture collections and starts
 * LoadPicturesTask on a new thread. Changes to the chosen list arrive through
 * onEvent(StringListHolder), which swaps the list, refreshes both adapters and rewrites the
 * "n/max" counter. A camera shot goes from applyBackgroundViewStyle to onActivityResult to
 * handleCapturedPhoto, which re-saves the file and feeds the enlarged list back through that same
 * onEvent.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.custmizeviews.HorizontalListView;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.model.PublishHolder;
import cn.lorvarex.holidaymarket.model.StringListHolder;
import cn.lorvarex.holidaymarket.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePictureActivity extends BaseActivity {

	/**
	 * Request code shared by the camera launch in applyBackgroundViewStyle and the check in
	 * onActivityResult.
	 */
	private static final int REQUEST_CAMERA=2;
	
	/**
	 * Name of the file inside picDir that the camera was told to write; it is kept in the saved
	 * state so the result can still find the file after the activity is recreated.
	 */
	private String currentPicName;

	private File picDir;

	private Button cancelButton;

	private Button doneButton;

	private Button albumButton;

	private Button cameraButton;

	private TextView doneCountText;

	private HorizontalListView chosenPictureList;

	private ChosenPicturesAdapter chosenPictureAdapter;

	/**
	 * Absolute paths of the selected pictures; restored from saved state and replaced as a whole
	 * by onEvent(StringListHolder).
	 */
	List<String> chosenPictures = new ArrayList<String>();

	GridView resourcePictureGrid;

	String currentSortName;

	PictureGridAdapter resourcePictureAdapter;

	boolean loading;

	ProgressDialog loadingDialog;

	/**
	 * Maps a folder key to the picture paths found in it; cleared before every load and turned
	 * into folder entries by buildFolderList.
	 */
	HashMap<String, List<String>> folderPictureMap = new HashMap<String, List<String>>();

	List<String> resourcePictures = new ArrayList<String>();

	/**
	 * Starts at 5 and is replaced by the "PictureCountLeft" extra in sendBackgroundStatus, which
	 * also defaults to 5.
	 */
	int maxCount = 5;

	private static final int REQUEST_PICK_ALBUM = 1;

	private static final int REQUEST_PICK_FOLDER = 3;

	Handler handler = new ChoosePictureHandler(this);

	public ChoosePictureActivity() {
		super(true, R.id.ll_choose_picture_bg, "ChoosePicturePage");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			outState.putString("CurrentPicName", currentPicName);
			// putStringArrayList needs ArrayList instances, so these casts require both lists to
			// still be ArrayLists when state is saved.
			outState.putStringArrayList("ChosenPictureList", (ArrayList<String>) chosenPictures);
			outState.putStringArrayList("ResourcePictureslist", (ArrayList<String>) resourcePictures);

		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choose_picture);
		// The restored lists can be null if a key is missing; the counter in sendBackgroundStatus
		// guards chosenPictures for that case.
		if(savedInstanceState != null) {
			currentPicName = savedInstanceState.getString("CurrentPicName");
			chosenPictures =savedInstanceState.getStringArrayList("ChosenPictureList");
			resourcePictures = savedInstanceState.getStringArrayList("ResourcePictureslist");

		}
		// Runs after the restore so the adapters are built on the restored lists, not the empty
		// defaults.
		sendBackgroundStatus();

	}

	private void sendBackgroundStatus() {
		// picDir must be set before any camera launch or result, because both build their file
		// from it.
		picDir = PublishDataController.getInstance().getPicDir(getApplicationContext());
		cancelButton = (Button) findViewById(R.id.btn_choose_picture_cancel);
		cancelButton.setOnClickListener(new ChoosePictureFinishListener(this));
		albumButton = (Button) findViewById(R.id.btn_choose_picture_album);
		albumButton.setOnClickListener(new ChoosePictureFolderToggleListener(this));
		cameraButton = (Button) findViewById(R.id.btn_choose_picture_camera);
		cameraButton.setOnClickListener(new ChoosePictureConfirmListener(this));

		doneButton = (Button) findViewById(R.id.btn_choose_picture_done);
		doneButton.setOnClickListener(new ChosenPicturesResultListener(this));

		resourcePictureGrid = (GridView) findViewById(R.id.gv_resource_pictures);

		chosenPictureList = (HorizontalListView) findViewById(R.id.lv_choose_picture_chosen);

		Intent theIntent = getIntent();
		doneCountText = (TextView) findViewById(R.id.tv_choose_picture_done);
		maxCount = theIntent.getIntExtra("PictureCountLeft", 5);
		// With 2 restored pictures and maxCount 5 this shows "2/5"; with no restored list it shows
		// "0/5".
		doneCountText.setText(new StringBuilder(String.valueOf(chosenPictures == null ? 0 : chosenPictures.size())).append("/").append(maxCount).toString());

		chosenPictureAdapter = new ChosenPicturesAdapter(this, chosenPictures, getLayoutInflater(), chosenPictureList, maxCount);

		chosenPictureList.setAdapter(chosenPictureAdapter);

		// loadPictures later clears this same list object in place rather than replacing it, so
		// the reference given to PictureGridAdapter stays the one that gets refilled.
		resourcePictureAdapter = new PictureGridAdapter(this, resourcePictures, resourcePictureGrid, maxCount);

		resourcePictureGrid.setAdapter(resourcePictureAdapter);

		// Called last, once both adapters exist.
		loadPictures();

		
	}

	/**
	 * The holder's list must not be null, since its size is read for the counter.
	 * handleCapturedPhoto also calls this method directly to refresh the screen.
	 */
	public void onEvent(StringListHolder stringListHolder) {

		chosenPictures = stringListHolder.getValues();
		chosenPictureAdapter.notifyDataSetChanged();
		resourcePictureAdapter.setChosenPictures(chosenPictures);
		doneCountText.setText(new StringBuilder(String.valueOf(chosenPictures .size())).append("/").append(maxCount).toString());
	}

	/**
	 * The name is stored before loadPictures starts its task, so it is already in place when the
	 * reload begins.
	 */
	public void onEvent(PublishHolder publishHolder) {

		currentSortName = publishHolder.getPublish().getName();
		loadPictures();
	}

	/**
	 * Reserves a new image name first and keeps it in currentPicName, then asks the camera app to
	 * write the full image to that file in picDir.
	 */
	final void applyBackgroundViewStyle() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		currentPicName = PublishDataController.getInstance().nextImageName();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picDir, currentPicName)));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CAMERA) {
			// resultCode is not checked; handleCapturedPhoto treats a missing output file as
			// failure instead.
			handleCapturedPhoto(requestCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleCapturedPhoto(int requestCode, Intent data) {
		File file = new File(picDir, currentPicName);
		// A cancelled or failed capture leaves no file, so only a toast is shown and the chosen
		// list is unchanged.
		if (!file.exists()) {
			Toast.makeText(getApplicationContext(), R.string.common_choose_image_error, Toast.LENGTH_SHORT).show();
			return;
		}
		Bitmap bitmap = BitmapUtils.decodeFile(file.getAbsolutePath());
		// Rewrites the capture in place under the same name at quality 100, through BitmapUtils.
		BitmapUtils.saveBitmap(picDir.getAbsolutePath(), currentPicName, bitmap, 100);
		// The bitmap is not needed after saving, so its pixel memory is released at once.
		bitmap.recycle();

		chosenPictures.add(file.getAbsolutePath());
		onEvent(new StringListHolder(chosenPictures));

	}

	private void loadPictures() {
		String sdStatus = Environment.getExternalStorageState();
		// Without mounted external storage nothing is cleared or loaded and no progress dialog
		// appears.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "未读取到SD卡信息", Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog is kept in a field rather than a local so code outside this method can
		// dismiss it later.
		loadingDialog = ProgressDialog.show(this, null, "图片读取中");
		// Both collections are emptied on the calling thread before the loader thread starts, so a
		// reload never adds to old results.
		resourcePictures.clear();
		folderPictureMap.clear();
		new Thread(new LoadPicturesTask(this)).start();
	}

	/**
	 * Returns null, not an empty list, for an empty map. Each entry becomes one folder whose cover
	 * is its first picture, so every list must hold at least one path or get(0) throws. For
	 * example {"/DCIM/Camera": [a.jpg, b.jpg]} gives name "/DCIM/Camera", count 2 and path a.jpg;
	 * the folder order follows HashMap iteration and is unspecified.
	 */
	List<PictureFolder> buildFolderList(HashMap<String, List<String>> pictureMap) {
		if (pictureMap.size() == 0) {
			return null;
		}
		List<PictureFolder> folders = new ArrayList<PictureFolder>();
		for (Map.Entry<String, List<String>> entry : pictureMap.entrySet()) {
			PictureFolder folder = new PictureFolder();
			String folderPath = entry.getKey();
			List<String> folderPictures = entry.getValue();
			folder.setName(folderPath);
			folder.setCount(folderPictures.size());
			folder.setPath(folderPictures.get(0));
			folders.add(folder);
		}
		return folders;
	}

}

/*
 * Full-screen pager over the images of the current publish draft, opened at the position passed in
 * the intent. The draft's sorted image names are mapped to remote addresses and handed to
 * BigImagePagerAdapter, while two text views show the current number and the total, such as "2"
 * and "/4". Tapping the background goes to CloseClickListener and the delete button goes to
 * ReturnPositionClickListener; page changes are reported to PageChangeListener.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.custmizeviews.zoomviewpager.GalleryViewPager;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishBigImageActivity extends BaseActivity {
	private List<String> pictureUrls = new ArrayList<String>();
	private GalleryViewPager galleryPager;
	private BigImagePagerAdapter pagerAdapter;
	private Button deleteButton;
	private int currentPosition;
	int position;
	int totalCount;
	TextView currentNumberText;
	TextView totalNumberText;
	public PublishBigImageActivity() {
		super(true, R.id.rl_publish_bigimg, "");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_big_img);

		// A 0-based index, 0 when the extra is missing.
		currentPosition = getIntent().getIntExtra("PUBLISH_PICTURE_POSITION", 0);
		pictureUrls = PublishDataController.getInstance().loadDraft(this).getSortedImages();

		// totalCount stays 0 when the draft has no image list; the loop below is then skipped.
		if (pictureUrls != null) {

			totalCount = pictureUrls.size();
		}

		List<String> imageUrls = new ArrayList<String>();
		if (pictureUrls != null) {
			for (String pic : pictureUrls) {
				// Each stored name goes through ImageLoader.remotePath and gets the server base
				// address in front, keeping the draft order so pager indexes match the draft's
				// positions.
				pic = "http://market.example/" + ImageLoader.remotePath(pic);
				imageUrls.add(pic);
			}
		}
		RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.rl_publish_bigimg);
		rLayout.setOnClickListener(new CloseClickListener(this));

		galleryPager = (GalleryViewPager) findViewById(R.id.vp_publishbigimg_picture);
		pagerAdapter = new BigImagePagerAdapter(this, imageUrls);
		galleryPager.setAdapter(pagerAdapter);

		currentNumberText = (TextView) findViewById(R.id.tv_publishbigimg_number1);
		totalNumberText = (TextView) findViewById(R.id.tv_publishbigimg_number2);
		// The display is 1-based: position 0 shows "1", and with 4 images the total reads "/4".
		currentNumberText.setText(new StringBuilder(String.valueOf(currentPosition +1)).toString());
		totalNumberText.setText(new StringBuilder("/").append(totalCount).toString());

		// The listener is attached before the jump to currentPosition.
		galleryPager.setOnPageChangeListener(new PageChangeListener(this));

		galleryPager.setCurrentItem(currentPosition);

		deleteButton = (Button) findViewById(R.id.btn_publishbigimg_delete);
		deleteButton.setOnClickListener(new ReturnPositionClickListener(this));

	}

}

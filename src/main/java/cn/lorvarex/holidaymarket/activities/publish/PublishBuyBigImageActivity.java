/*
 * Shows the current publish draft's images full-screen in a swipeable pager, opened at the index
 * passed in the intent. onCreate reads the draft's sorted image list, turns each entry into a full
 * URL and hands those to BigImagePagerAdapter. Separate listener classes, each given this
 * activity, handle closing, page changes and the delete button, and can use the position, count
 * and text fields kept here.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.custmizeviews.zoomviewpager.GalleryViewPager;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;
import cn.lorvarex.holidaymarket.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishBuyBigImageActivity extends BaseActivity {

	public PublishBuyBigImageActivity() {
		super(true, R.id.rl_publish_bigimg, "");
	}

	private List<String> imageUrls = new ArrayList<String>();

	private Button deleteButton;
	private BigImagePagerAdapter adapter;

	private GalleryViewPager galleryViewPager;
	TextView numberText;
	TextView totalText;
	int position;
	int count;
	int total;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_publish_big_img);

		// Index of the image tapped on the previous screen, or 0 when the extra is absent.
		position = this.getIntent().getIntExtra("PUBLISH_PICTURE_POSITION_BUY", 0);
		imageUrls = PublishDraftManager.getInstance().loadDraft(this).getSortedImages();
		// When the draft has no image list, count stays 0 and the loop below adds no images.
		if (imageUrls != null)
            count = imageUrls.size();
		List<String> asd = new ArrayList<String>();
        for (String i : imageUrls != null ? imageUrls : new ArrayList<String>()){
            // Each entry is reduced by ImageLoader.remotePath and prefixed with a fixed base URL,
            // so asd keeps the order and size of imageUrls.
            String image =  ImageLoader.remotePath(i);
            asd.add("http://app.market.example/" +image);
        }
		((RelativeLayout) findViewById(R.id.rl_publish_bigimg))
				.setOnClickListener(new PublishBuyBigImageCloseListener(this));

		galleryViewPager = (GalleryViewPager) this
				.findViewById(R.id.vp_publishbigimg_picture);

		adapter = new BigImagePagerAdapter(PublishBuyBigImageActivity.this, asd);
		galleryViewPager.setAdapter(adapter);
		numberText = (TextView) this
				.findViewById(R.id.tv_publishbigimg_number1);
		totalText = (TextView) this.findViewById(R.id.tv_publishbigimg_number2);

		// The labels are 1-based: with position 2 and five images the screen reads "3" and "/5".
		numberText.setText(position + 1 + "");
		totalText.setText("/" + count);

		galleryViewPager
				.setOnPageChangeListener(new PublishBuyBigImagePageListener(this));

		// Opens the pager on the tapped image rather than the first one.
		galleryViewPager.setCurrentItem(position);

		deleteButton = (Button) this
				.findViewById(R.id.btn_publishbigimg_delete);
		deleteButton
				.setOnClickListener(new PublishBuyBigImageConfirmListener(this));
	}

}

/*
 * Previews a buy posting, held as an Album passed in the intent, before it is published.
 * sendBackgroundStatus fills the screen from that Album and the stored user profile, and attaches
 * the close and publish listeners. The onEvent methods receive publish responses; the success
 * paths hide the progress dialog and call jumpToPublishOk. That method sets this screen's result
 * and opens PublishOKActivity, and onActivityResult closes this preview once that screen returns
 * with a "close" extra.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.holidaymarket.ImagePagerAdapter;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Album;
import cn.lorvarex.holidaymarket.model.ShareTarget;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.GenericResponseF;
import cn.lorvarex.holidaymarket.response.CommodityIdResponse;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.viewpagerindicator.CirclePageIndicator;

import org.apache.commons.lang.StringUtils;

public class PublishBuyPreviewActivity extends BaseActivity {
	
	/**
	 * Request code for the PublishOKActivity launch; onActivityResult qualifies it with the class
	 * name because its parameter of the same name hides this field.
	 */
	private static int requestCode = 98;

    public PublishBuyPreviewActivity() {
        super(true, R.id.rl_publish_seek_preview_bg, "");
    }

	Album commodity;
	private UserInfoStore user;

	private ImagePagerAdapter pagerAdapter;
	private ViewPager picturePager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_publish_seek_preview);

		this.sendBackgroundStatus();
		

	}

	private void sendBackgroundStatus() {
		// The Album read here is the one later updated by onEvent and passed on by
		// jumpToPublishOk.
		commodity = (Album) this.getIntent().getSerializableExtra("INTENT_KEY_COMMODITY_INFO");
		user = UserInfoStore.getInstance(this);

		Button closeButton = (Button) this
				.findViewById(R.id.btn_publish_seek_close);
		closeButton.setOnClickListener(new BuyPreviewCloseListener(this));

		final TextView uname = (TextView) findViewById(R.id.tv_publish_seek_username);
		final TextView time = (TextView) findViewById(R.id.tv_publish_seek_time);
		ImageView avatar = (ImageView) findViewById(R.id.iv_publish_seek_avatar);

		final TextView remarkText = (TextView) this
				.findViewById(R.id.tv_publish_seek_description);
		final TextView locationText = (TextView) this
				.findViewById(R.id.tv_publish_seek_location);
		final TextView orderText = (TextView) this
				.findViewById(R.id.tv_publish_seek_sort);

		Button publishButton = (Button) this.findViewById(R.id.btn_publish);
		publishButton.setOnClickListener(new BuyPreviewSubmitListener(this));
		// The avatar is loaded only for a non-blank URL; otherwise the view keeps whatever the
		// layout set.
		if (StringUtils.isNotBlank(user.getAvatarUrl())) {
			ImageLoader.displayImage(user.getAvatarUrl(), avatar,
							ImageLoader.getDefaultOptions());
		}
		uname.setText(user.getNickName());
		// The time label is a fixed string, not taken from the Album.
		time.setText("刚刚");
		remarkText.setText(commodity.getShareTitle() );
		locationText.setText(commodity.getPostcode());
		orderText.setText(commodity.getSubCategoryName() );

		picturePager = (ViewPager) findViewById(R.id.vp_publish_seek_picture);
		pagerAdapter = new ImagePagerAdapter(this, getLayoutInflater());
		picturePager.setAdapter(pagerAdapter);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.cpi_publish_seek_picture_indicator);
		RelativeLayout ll = (RelativeLayout)findViewById(R.id.ll_publish_picture);
		indicator.setViewPager(picturePager);

		// With no images the whole picture area is hidden, though the adapter is still filled
		// below.
		if( commodity.getSortedImages().size()<=0)
			ll.setVisibility(View.GONE);

		pagerAdapter.setImageUrls(commodity.getSortedImages());
		// The cover image is given to the adapter as its video path, alongside the image list.
		pagerAdapter.setVideoPath(commodity.getCoverImage());
		pagerAdapter.notifyDataSetChanged();

		// Calls b() when there are at least two images or a non-empty cover, otherwise a(); for
		// example, one image with an empty cover calls a().
		if (commodity.getSortedImages().size() >=  2 || !commodity.getCoverImage().equals("")) {
			indicator.b();
		} else {
			indicator.a();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PublishBuyPreviewActivity.requestCode) {
			// Only the PublishOKActivity launch is handled here; a returned "close" extra finishes
			// this preview too, which delivers the result 99 set earlier.
			if (data.getStringExtra("close") != null)
				PublishBuyPreviewActivity.this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@SuppressWarnings("unused")
	private void applyBackgroundViewStyle() {
		Dialog dialog = new Dialog(this, R.style.like_toast_dialog_style);
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);

		dialog.setContentView(R.layout.dialog_publish_fail);
		RelativeLayout rl = (RelativeLayout) dialog
				.findViewById(R.id.rl_publish_fail_bg);
		ViewUtils.applyBackground(rl);
		dialog.setCancelable(false);
		dialog.show();
		Button close = (Button) dialog.findViewById(R.id.btn_publish_fail_close);
		close.setOnClickListener(new BuyPreviewCancelListener(this));
	}
	
	/**
	 * A ShareTarget event closes the preview without setting a result here.
	 */
	public void onEvent(ShareTarget shareTarget) {
		this.finish();
	}

	/**
	 * This response and CommodityIdResponse both lead to the success screen, while CommodityEntry
	 * only hides the progress dialog.
	 */
	public void onEvent(GenericResponseF response) {
		hideProgressDialog();
		jumpToPublishOk();
	}
	
	@Override
	public void onEvent(CommodityEntry response) {
		hideProgressDialog();
	}
	
	public void onEvent(CommodityIdResponse response) {
		hideProgressDialog();
		// The returned commodity id is stored in the Album through setShareImage before the Album
		// is passed on, so PublishOKActivity receives it.
		commodity.setShareImage(response.getCommodityId());
		jumpToPublishOk();
	}
	
	private void jumpToPublishOk(){
		Intent intent = new Intent();
		intent.putExtra("close", "close");
		intent.putExtra("INTENT_KEY_COMMODITY_INFO", commodity);
		// Result 99 with "close" tells the screen that opened this preview to close as well, and
		// hands it the published Album; it takes effect when this activity finishes.
		this.setResult(99, intent);
		// Launched for a result with requestCode, so onActivityResult can close this screen when
		// it comes back.
		Intent intentTemp = new Intent(this,PublishOKActivity.class);
		intentTemp.putExtra("INTENT_KEY_COMMODITY_INFO", commodity);
		startActivityForResult(intentTemp,PublishBuyPreviewActivity.requestCode);
	}

}

/*
 * Shows the new listing for review. The Album from the intent supplies price, original price,
 * description, location, category, private tags and pictures, and the header uses the stored
 * user's avatar and nickname. Response events then decide the next step: success starts
 * PublishOKActivity after setting a result that tells the caller to close, and failure shows a
 * full-screen dialog. All view setup happens in sendBackgroundStatus, called once from onCreate.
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
import cn.lorvarex.holidaymarket.response.CommodityIdResponse;
import cn.lorvarex.holidaymarket.response.GenericResponseF;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TextFormatter;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.viewpagerindicator.CirclePageIndicator;

import org.apache.commons.lang.StringUtils;

public class PublishPreviewActivity extends BaseActivity {
    /**
     * Read from the intent in sendBackgroundStatus, and given the returned commodity id before
     * being handed on.
     */
    Album commodity;

    /**
     * Request code for PublishOKActivity; onActivityResult matches on it to close this preview as
     * well.
     */
    private static int requestCode = 98;

    private ViewPager picturePager;
    private ImagePagerAdapter pictureAdapter;
    private UserInfoStore user;
    private CirclePageIndicator pageIndicator;

    /**
     * Discount step from 0 to 9 that picks the badge drawable, or -1 for no badge.
     */
    private int discount;

    public PublishPreviewActivity() {
        super(true, R.id.rl_publish_preview_bg, "PublishPreviewPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_preview);

        sendBackgroundStatus();
    }

    private void sendBackgroundStatus() {

        // Every later step reads this Album, so the starting intent must carry it under this key.
        commodity = (Album) getIntent().getSerializableExtra(
                "INTENT_KEY_COMMODITY_INFO");

        user = UserInfoStore.getInstance(this);

        Button closeButton = (Button) findViewById(R.id.btn_publish_close);
        closeButton.setOnClickListener(new PreviewCloseListener(this));

        TextView userNameText = (TextView) findViewById(R.id.tv_publish_username);
        TextView updateTimeText = (TextView) findViewById(R.id.tv_publish_time);
        ImageView userAvatarImageView = (ImageView) findViewById(R.id.iv_publish_avatar);

        ImageView pictureTagView = (ImageView) findViewById(R.id.iv_commodity_tag_new);
        ImageView texureTagView = (ImageView) findViewById(R.id.iv_tag_new);

        TextView priceText = (TextView) findViewById(R.id.tv_publish_price);
        TextView originPriceText = (TextView) findViewById(R.id.tv_publish_original_price);
        TextView descriptionText = (TextView) findViewById(R.id.tv_publish_description);
        TextView locationText = (TextView) findViewById(R.id.tv_publish_location);
        TextView sortText = (TextView) findViewById(R.id.tv_publish_sort);
        ImageView discountImage = (ImageView) findViewById(R.id.iv_publish_tag_discount);

        Button retButton = (Button) findViewById(R.id.btn_publish);
        retButton.setOnClickListener(new PreviewSubmitListener(this));

        if (StringUtils.isNotBlank(user.getAvatarUrl())) {
            ImageLoader.displayImage(user.getAvatarUrl(), userAvatarImageView, ImageLoader.getDefaultOptions());
        }
        userNameText.setText(user.getNickName());
        updateTimeText.setText("刚刚");
        descriptionText.setText(commodity.getShareTitle());

        if (commodity.isPrivate()) {
            pictureTagView.setVisibility(View.VISIBLE);
            texureTagView.setVisibility(View.VISIBLE);
        } else {
            pictureTagView.setVisibility(View.GONE);
            texureTagView.setVisibility(View.GONE);
        }

        // getPlace() supplies the current price and getMood() the original one, as the local names
        // show; both pass through TextFormatter.formatPrice for display.
        String price = commodity.getPlace();
        String orignPrice = commodity.getMood();
        priceText.setText(TextFormatter.formatPrice(price));
        originPriceText.setText(TextFormatter.formatPrice(orignPrice));
        locationText.setText(commodity.getPostcode());

        Logger.info("Publish info PublishPreviewActivity sort:" + commodity.getSubCategoryName());
        sortText.setText(commodity.getSubCategoryName());

        // Examples: price 80 against original 100 gives 80/100*10 = 8.0, rounded to 8. Price 5
        // against 100 gives 0.5, which is below 1, gets 0.5 added and rounds to 1, so a tiny price
        // never shows 0. A ratio of 10 or more, such as 120 against 100, gives -1.
        String disc = "-1";
        double originaPriceValue  = 0.0d;
        // Both values go through Integer.parseInt, so they must be whole-number strings; a blank
        // original price counts as 0.
        if (StringUtils.isNotBlank(orignPrice)) {
            originaPriceValue = Integer.parseInt(orignPrice);
        }
        double currentPriceValue = Integer.parseInt(price);

        if (originaPriceValue > 0 && currentPriceValue > 0) {
            double tmp = currentPriceValue / originaPriceValue * 10;
            if (tmp < 1) {
                tmp += 0.5;
            }
            int tt = (int)(tmp + 0.5);
            disc = tt >= 10 ? "-1" : String.valueOf(tt);
        } else if (currentPriceValue == 0) {
            disc = "0";
        }
        discount = Integer.parseInt(disc);

        if (discount >= 0 && discount < 10) {
            discountImage.setVisibility(View.VISIBLE);
            // The drawable is looked up by name at run time, so discount_brand_0 to
            // discount_brand_9 must exist in the package.
            int id = this.getResources().getIdentifier("discount_brand_" + discount,
                    "drawable", "cn.lorvarex.holidaymarket");
            discountImage.setImageResource(id);
        } else {
            discountImage.setVisibility(View.GONE);
        }

        picturePager = (ViewPager) findViewById(R.id.vp_publish_picture);
        pictureAdapter = new ImagePagerAdapter(this, getLayoutInflater());
        picturePager.setAdapter(pictureAdapter);

        pageIndicator = (CirclePageIndicator) findViewById(R.id.cpi_publish_picture_indicator);

        pageIndicator.setViewPager(picturePager);
        pictureAdapter.setImageUrls(commodity.getSortedImages());
        pictureAdapter.setVideoPath(commodity.getCoverImage());
        pictureAdapter.notifyDataSetChanged();
        // The indicator gets a() when there are fewer than two images and the cover string is
        // empty, otherwise b().
        if(commodity.getSortedImages().size() < 2 && commodity.getCoverImage().equals("")){
        	pageIndicator.a();
        }else{
        	pageIndicator.b();
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent data) {
        if (arg0 == requestCode) {
            // When PublishOKActivity returns a "close" extra, this preview finishes too.
            if (data.getStringExtra("close") != null) {
                finish();
            }
        }
        super.onActivityResult(arg0, arg1, data);
    }

    /**
     * Builds a full-screen, non-cancelable dialog from activity_publish_hint; its close and share
     * buttons are the only way out.
     */
    private void applyBackgroundViewStyle() {
        Dialog dialog;
        dialog = new Dialog(this, R.style.VideoPlayActivity);

        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        // Zero decor padding plus MATCH_PARENT width and height make the dialog cover the whole
        // window instead of its default inset size.
        decorView.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        dialog.setContentView(R.layout.activity_publish_hint);
        RelativeLayout bgLayout = (RelativeLayout) dialog.findViewById(R.id.rl_publish_hint_bg);
        ViewUtils.applyBackground(bgLayout);

        // Non-cancelable, so the back key and outside taps do not dismiss it.
        dialog.setCancelable(false);
        dialog.show();

        Button closeButton = (Button) dialog.findViewById(R.id.btn_publish_close);
        closeButton.setOnClickListener(new PreviewDoneListener(this));
        ((Button) dialog.findViewById(R.id.btn_publish_share))
                .setOnClickListener(new PreviewShareListener(this));
    }

    /**
     * Uses the same full-screen, non-cancelable setup as the hint dialog, with dialog_publish_fail
     * and a single close button handled by PreviewBackListener.
     */
    private void showFailDialog() {
        Dialog dialog = new Dialog(this, R.style.like_toast_dialog_style);
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_publish_fail);

        RelativeLayout bgLayout = (RelativeLayout) dialog.findViewById(R.id.rl_publish_fail_bg);
        ViewUtils.applyBackground(bgLayout);

        dialog.setCancelable(false);
        dialog.show();

        Button closeButton = (Button) dialog.findViewById(R.id.btn_publish_fail_close);
        closeButton.setOnClickListener(new PreviewBackListener(this));
    }

    public void onEvent(ShareTarget target) {
        finish();
    }

    /**
     * Goes to the OK screen without changing the commodity.
     */
    public void onEvent(GenericResponseF event) {
        hideProgressDialog();
        startPublishOkActivity();
    }

    @Override
    public void onEvent(CommodityEntry entry) {
        hideProgressDialog();
        showFailDialog();
    }

    public void onEvent(CommodityIdResponse event) {
        hideProgressDialog();

        // The returned id is stored through setShareImage before startPublishOkActivity, so both
        // the result intent and PublishOKActivity receive the updated Album.
        commodity.setShareImage(event.getCommodityId());
        startPublishOkActivity();
    }

    /**
     * Result 99 with "close" and the published Album is set first, so the screen that started
     * this preview also closes once this one finishes, and hands the Album on.
     */
    private void startPublishOkActivity() {
        Intent intent = new Intent();
        intent.putExtra("close", "close");
        intent.putExtra("INTENT_KEY_COMMODITY_INFO", commodity);
        setResult(99, intent);
        Intent publishActivity = new Intent(PublishPreviewActivity.this, PublishOKActivity.class);
        publishActivity.putExtra("INTENT_KEY_COMMODITY_INFO", commodity);
        startActivityForResult(publishActivity, requestCode);
    }
}

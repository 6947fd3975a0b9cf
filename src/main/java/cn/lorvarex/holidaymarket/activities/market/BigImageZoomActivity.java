/*
 * Shows a commodity's images full screen in a zoomable gallery pager. onCreate reads the start
 * position, a serialized UserCommodityInfo and two flags from the intent. Without the commodity
 * info it returns right after setting the content layout. IM images go to the adapter as given;
 * other paths are first turned into full URLs by prefixing a fixed host to ImageLoader.remotePath.
 * Listeners built with this activity handle page changes, background taps and the detail button,
 * which the caller can ask to hide.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.custmizeviews.zoomviewpager.GalleryViewPager;
import cn.lorvarex.holidaymarket.activities.publish.BigImagePagerAdapter;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图带缩放控件的Activity
 * 
 */
public class BigImageZoomActivity extends BaseActivity {

    private GalleryViewPager imagePager;
    private BigImagePagerAdapter imageAdapter;
    private LinearLayout indicatorLayout;
    TextView indexText;
    TextView countText;

    private int position;
    int imageCount;
    private List<String> imageUrls = new ArrayList<String>();

    UserCommodityInfo browseInfo;
    /**
     * Read from the intent only when commodity info is present; otherwise it keeps false.
     */
    private boolean hideDetailButton = false; // 是否隐藏"查看详情"按钮

    /**
     * When true, the commodity's URLs reach the adapter unchanged, with no host prefix.
     */
    private boolean isImImage;
    
    public BigImageZoomActivity() {
        super(true, R.id.rl_bigimgzoom_bg,"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_zoom);

        // 上一页传入的参数
        Intent intent = getIntent();
        // Defaults to 0, the first image, when the caller sends no position.
        position = intent.getIntExtra("position", 0);
        browseInfo = (UserCommodityInfo) intent.getSerializableExtra("INTENT_KEY_BROWSEINFO");
        isImImage = intent.getBooleanExtra("INTENT_KEY_IMAGE_IS_IM_IMAGE", false);

        if (null != browseInfo) {
            hideDetailButton = intent.getBooleanExtra("INTENT_KEY_BIG_PIC_NO_DETAIL_BUTTON", false);
        } else{
            // Returning here leaves the layout on screen with no adapter, counter text or
            // listeners attached.
            return;
        }

        // 该商品所有图片
        imageUrls = browseInfo.getCommodity().getImageList();
        // If the commodity has no image list, an empty list is used and imageCount stays 0.
        if (null != imageUrls) {
            imageCount = imageUrls.size();
        } else {
            imageUrls = new ArrayList<String>();
        }

        RelativeLayout rootLayout = (RelativeLayout)findViewById(R.id.rl_bigimgzoom_bg);
        rootLayout.setOnClickListener(new BigImageZoomCloseListener(this));

        // In the prefixed case this is a separate list, so the commodity's own list keeps its raw
        // paths. In the IM case it becomes the same list object.
        List<String> images = new ArrayList<String>();
        if(isImImage){
            images = imageUrls;
        }else{
            for (String url : imageUrls) {
                images.add("http://app.market-images.example/" + ImageLoader.remotePath(url));
            }
        }

        // 加载该商品的所有图片
        imagePager = (GalleryViewPager) findViewById(R.id.vp_bigimgzoom_picture);
        imageAdapter = new BigImagePagerAdapter(this,images);
        imagePager.setAdapter(imageAdapter);

        // 显示当前图片是第几张
        indexText = (TextView)findViewById(R.id.tv_bigimgzoom_number1);
        countText = (TextView)findViewById(R.id.tv_bigimgzoom_number2);
        // Pads to two digits: position 2 shows "03", position 11 shows "12".
        indexText.setText(position+1>9?position+1+"":"0"+(position+1));
        // Same padding for the total: 5 images gives "/05", 12 gives "/12", and no images gives
        // "/00".
        countText.setText(imageCount>9?"/"+ imageCount :  "/0" + imageCount);

        // 当前图片改变监听器
        imagePager.setOnPageChangeListener(new BigImageZoomPageListener(this));
        // 跳到指定的图片
        imagePager.setCurrentItem(position);

        // 查看详情按钮
        Button pictureButton = (Button) findViewById(R.id.btn_bigimgzoom_look);
        if(hideDetailButton){
        	pictureButton.setVisibility(View.GONE);
        }else{
        	pictureButton.setVisibility(View.VISIBLE);
        }
        // 按钮点击事件
        pictureButton.setOnClickListener(new BigImageZoomGoodsClickListener(this));
    }
}

/*
 * Shows one avatar image full screen in a swipeable pager. onCreate reads the avatar URL from the
 * intent and adds it to the list only when it is not blank. It hands that list to a
 * BigImagePagerAdapter. Tapping the background or the image uses listeners built with this
 * activity. A counter shows the current image's position over the list size.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 头像大图查看Activity
 */
public class AvatarBigImageActivity extends BaseActivity {

    private ViewPager imagePager;
    private BigImagePagerAdapter imageAdapter;

    TextView indexText;
    TextView countText;

    /**
     * Nothing in this class assigns position, so it stays 0: the counter starts at "1" and the
     * pager opens on the first page.
     */
    private int position;
    int imageCount;
    private List<String> imageUrls = new ArrayList<String>();

    private String avatarUrl;
    public AvatarBigImageActivity() {
        super(true, R.id.rl_goodsbigimg_bg,"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_big_img);

        avatarUrl = getIntent().getStringExtra("INTENT_KEY_AVATAR_URL");
        // A blank or missing URL leaves the list empty, so imageCount is 0 and the counter shows
        // "1" and "/0".
        if(StringUtils.isNotBlank(avatarUrl)){
            imageUrls.add(avatarUrl);
        }
        imageCount = imageUrls.size();


        RelativeLayout rootLayout = (RelativeLayout)findViewById(R.id.rl_goodsbigimg_bg);
        rootLayout.setOnClickListener(new FinishOnClickListener(this));

        // 加载头像图片
        imagePager = (ViewPager) findViewById(R.id.vp_goodsbigimg_picture);
        imageAdapter = new BigImagePagerAdapter(this,getLayoutInflater());
        imageAdapter.setImages(imageUrls);
        imagePager.setAdapter(imageAdapter);

        // 显示当前图片是第几张
        indexText = (TextView)findViewById(R.id.tv_goodsbigimg_number1);
        countText = (TextView)findViewById(R.id.tv_goodsbigimg_number2);
        // position+1 is added as ints before the string is built, so position 0 gives "1", not
        // "01".
        indexText.setText(new StringBuilder(position+1+"").toString());
        // The total is the number of pictures: "/1" for an avatar.
        countText.setText("/" + imageCount);

        // 当前图片改变监听器
        imagePager.setOnPageChangeListener(new AvatarPageChangeListener(this));
        imageAdapter.setOnImageClickListener(new AvatarBigImageCloseListener(this));
        // 跳到指定的图片
        imagePager.setCurrentItem(position);
    }
}

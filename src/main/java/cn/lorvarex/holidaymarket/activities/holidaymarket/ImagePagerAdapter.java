/*
 * Pages through a commodity's images in a ViewPager, with an optional video thumbnail as an extra
 * first page. When videoPath is not blank, every image page moves one position right, so the
 * count, the URL lookup and the index given to ImageClickListener all account for the video page.
 * Tapping an image opens BigImageZoomActivity on the image list. Tapping the play view starts
 * VideoPlayActivity through VideoPlayClickListener, which reads context and videoPath directly.
 * The setters do not notify the pager of changes.
 */
package cn.lorvarex.holidaymarket.activities.holidaymarket;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.market.BigImageZoomActivity;
import cn.lorvarex.holidaymarket.activities.market.VideoThumbnailTask;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ImagePagerAdapter extends PagerAdapter implements IconPagerAdapter {

    String videoPath;
    Context context;

    private List<String> imageUrls = new ArrayList<String>();
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    // 有视频时第一页为视频缩略图
    @Override
    public int getCount() {
        // For example, three URLs plus a video path give 4 pages, and the same URLs with a blank
        // path give 3.
        return hasVideo() ? imageUrls.size() + 1 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The thumbnail layout is inflated for each call, and VideoThumbnailTask is run on
        // videoPath to fill the thumbnail view.
        if (isToShowVideo(position)) {
            // 显示视频缩略图
            View imageLayout = inflater.inflate(R.layout.view_video_thumbnail, null);
            RelativeLayout imageView = (RelativeLayout) imageLayout.findViewById(R.id.rl_video_thumbnail_bg);
            ViewUtils.applyBackground(imageView);

            ImageView video_thumbnail = (ImageView) imageLayout
                    .findViewById(R.id.iv_video_thumbnail);
            new VideoThumbnailTask(video_thumbnail).execute(videoPath);

            imageLayout.findViewById(R.id.v_listitem_gff_playvideo).setOnClickListener(
                    new VideoPlayClickListener(this));

            ((ViewPager) view).addView(imageLayout);
            // The returned view itself serves as the page key that isViewFromObject and
            // destroyItem receive.
            return imageLayout;
        } else {
            ImageView imageView = new ImageView(context);
            // CENTER_CROP fills the page and trims whichever sides overflow, instead of leaving
            // bands around the image.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            DisplayImageOptions options = ImageLoader.getDefaultOptions();
            ImageLoader.displayImage(getImageUrl(position), imageView, options);

            ((ViewPager) view).addView(imageView);

            // With a video, pager position 2 shows imageUrls.get(1) and its click passes 1, so the
            // zoom screen opens on the same image.
            imageView.setOnClickListener(new ImageClickListener(this, hasVideo() ? position - 1 : position));

            return imageView;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == (View) obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the very view instantiateItem added, since that view is the key object.
        container.removeView((View) object);
    }

    @Override
    public int getIconResId(int position) {
        return 0;
    }

    private boolean hasVideo() {
        // A null, empty or whitespace-only path counts as no video.
        return StringUtils.isNotBlank(videoPath);
    }

    private String getImageUrl(int position) {
        return hasVideo() ? imageUrls.get(position - 1) : imageUrls.get(position);
    }

    private boolean isToShowVideo(int position) {
        return position == 0 && hasVideo();
    }

    public void setImageUrls(List<String> imageUrls) {
        // The list is kept by reference, so later changes to the caller's list affect the page
        // count and the zoom list.
        this.imageUrls = imageUrls;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    final void openImageZoom(int position) {
        Intent intent = new Intent(context, BigImageZoomActivity.class);

        intent.putExtra("position", position);
        intent.putExtra("INTENT_KEY_BIG_PIC_NO_DETAIL_BUTTON", true);

        // The zoom screen gets a new UserCommodityInfo wrapping a Commodity that holds only this
        // adapter's image list, with the no-detail-button flag set to true.
        UserCommodityInfo holidaygoodsinfo = new UserCommodityInfo();
        Commodity goodsInfo = new Commodity();
        goodsInfo.setImageList(imageUrls);
        holidaygoodsinfo.setCommodity(goodsInfo);

        intent.putExtra("INTENT_KEY_BROWSEINFO", holidaygoodsinfo);
        context.startActivity(intent);
    }

}

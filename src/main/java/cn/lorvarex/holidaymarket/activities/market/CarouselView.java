/*
 * Builds a banner header: a LoopViewPager with a HomeBannerPagerAdapter and a CirclePageIndicator.
 * These are inflated from a layout and returned by getView rather than drawn by this View. The
 * constructor fills the banner with four ShareInfo objects made from empty JSON objects, so the
 * adapter and indicator start with four entries. Auto-scroll runs on a single-thread scheduler.
 * Its task stores the next page in currentPage and posts a message to a CarouselHandler built with
 * this view. setLocationClient passes the client on to the banner adapter.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.ShareInfo;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.baidu.location.LocationClient;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CarouselView extends View {

    private static final boolean autoScrollEnabled = false;
    /**
     * Seconds between automatic advances; the first advance waits a fixed 5 seconds after
     * startAutoScroll.
     */
    private static final int scrollIntervalSeconds = 5;
    private static final String pictureUrlKey = "picture_url";
    
    private Context context;
    private CirclePageIndicator pageIndicator;
    private MarketListAdapter listAdapter;
    
    private List<ShareInfo> items = new ArrayList<ShareInfo>();
    LoopViewPager loopPager;
    private HomeBannerPagerAdapter carouselAdapter;
    private LocationClient locationClient;
    private LayoutInflater layoutInflater;
    private View headerView;

    /**
     * Written by AutoScrollTask on the scheduler thread just before it posts to handler.
     */
    int currentPage = 0;
    private Handler handler = new CarouselHandler(this);

    private ScheduledExecutorService scheduler;

    public CarouselView(Context context, LayoutInflater layoutInflater){
        super(context);
        this.context = context;
        this.layoutInflater = layoutInflater;
        setupViews();
    }
    
    public View getView(){
        return headerView;
    }
    
    private void setupViews() {
        ShareInfo shareInfor = null;
        // Four ShareInfo objects are built from empty JSON objects, so items.size() is 4 when the
        // indicator branch below runs.
        for(int i=0;i<4;i++){
            JSONObject json = new JSONObject();
            shareInfor = new ShareInfo(json);
            items.add(shareInfor);
        }
        headerView = layoutInflater.inflate(R.layout.listitem_homefragment_headerview, null);
        ViewUtils.applyBackground((RelativeLayout)headerView.findViewById(R.id.rl_listiem_homefragment_bg));
        RelativeLayout rlPicture = (RelativeLayout) headerView.findViewById(R.id.rl_listiem_homefragment_picture);
        loopPager = (LoopViewPager)headerView.findViewById(R.id.vp_listiem_homefragment_picture);
        carouselAdapter = new HomeBannerPagerAdapter(context,layoutInflater, items);
        loopPager.setAdapter(carouselAdapter);
        pageIndicator = (CirclePageIndicator)headerView.findViewById(R.id.cpi_listiem_homefragment_picture_indicator);
        // The indicator gets one of two calls depending on whether there is more than one item.
        // With the four items above, the first branch runs.
        if(items.size()>1){
            pageIndicator.b();
        }else{
            pageIndicator.a();
        }
        // Bound after the pager has its adapter, so the indicator sees the four pages.
        pageIndicator.setViewPager(loopPager);
    }

    private void startAutoScroll(){
        // The null check makes repeated calls create and schedule only one executor.
        if(scheduler == null){
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new AutoScrollTask(), 5, scrollIntervalSeconds, TimeUnit.SECONDS);
        }
    }

    /**
     * Relies on carouselAdapter, which the constructor has already created through setupViews.
     */
    public void setLocationClient(LocationClient locationClient){
        carouselAdapter.setLocationClient(locationClient);
        this.locationClient = locationClient;
    }

    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // Locking on loopPager serializes this task with any other code that synchronizes on
            // the same pager object.
            synchronized (loopPager) {
                if(items.size()>1){
                    // Wraps around: with 4 items and current item 3, currentPage becomes (3+1)%4 =
                    // 0.
                    currentPage = (loopPager.getCurrentItem()+1)%items.size();
                    // The message carries no data. The target page is left in currentPage for the
                    // handler built with this view.
                    handler.obtainMessage().sendToTarget();
                }
            }
        }

    }

}

/*
 * Pager adapter for the home banner strip. The constructor builds one page per banner up front,
 * gives each a fixed drawable chosen by index and attaches a HomeBannerClickListener for that
 * index. The pages are then kept for the adapter's whole life instead of being created and
 * destroyed on demand. The LocationClient arrives later through setLocationClient, and the first
 * banner's click handler reads it.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.ShareInfo;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.baidu.location.LocationClient;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerPagerAdapter extends PagerAdapter implements IconPagerAdapter{


	/**
	 * Built once in the constructor in banner order, so index i here matches banner i.
	 */
	private List<View> views= new ArrayList<View>();
	
	private List<ShareInfo> banners = new ArrayList<ShareInfo>();

	private LayoutInflater inflater;
	
	/**
	 * Package-visible so HomeBannerClickListener can start activities from it.
	 */
	Context context;
	LocationClient locationClient;
	
	public HomeBannerPagerAdapter(Context context,LayoutInflater inflater, List<ShareInfo> _banners) {
		super();
		this.context = context;
		this.inflater = inflater;
		this.banners = _banners;
		
		for (ShareInfo banner:banners ) {
			View layout = inflater.inflate(  R.layout.item_homefragment_headview_adapter, null);
			ViewUtils.applyBackground((LinearLayout)layout.findViewById(R.id.ll_item_homefragment_bg));
			ImageView imageView = (ImageView)layout.findViewById(R.id.iv_item_homefragment_picture);
			// indexOf returns the first element equal to the banner. With duplicate banners, every
			// copy gets the first one's index, tag and picture.
			imageView.setTag(banners.indexOf(banner));
			// Only indices 0 to 3 get a drawable here. A fifth banner still gets a page and a
			// listener, but no image is set on it.
			switch(banners.indexOf(banner)){
			case 0://附近淘货
				imageView.setImageResource(R.drawable.home_banner_0);
				break;
			case 1://今日推荐
				imageView.setImageResource(R.drawable.home_banner_1);
				break;
			case 2://新品上市
				imageView.setImageResource(R.drawable.home_banner_2);
				break;
			case 3://自营商品
				imageView.setImageResource(R.drawable.home_banner_3);
				break;
			} 
			int index = banners.indexOf(banner);
			HomeBannerClickListener tmpListener = new HomeBannerClickListener(this, index);
			imageView.setOnClickListener(tmpListener);
			views.add(layout);
		}
	}

	@Override
	public int getCount() {
		// The page count follows the banner list, which has the same size as the views built in
		// the constructor.
		return banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Adding a view that still has a parent throws IllegalStateException. The exception is
		// ignored here, so a page that is already attached is simply returned again.
		View layout = views.get(position);
		try {
			((ViewPager) container).addView(layout);
		} catch (Exception ex) {
		}
		return layout;
	}
	
	/**
	 * Pages stay attached to the pager when they scroll away, which is why instantiateItem can
	 * meet a page that is still in the container.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	} 

	@Override
	public int getIconResId(int index) {
		return 0;
	}
	
	public void setLocationClient(LocationClient locationClient) {
		this.locationClient = locationClient;
	}

}

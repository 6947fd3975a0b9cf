/*
 * Hosts the market home screen. It holds a tab strip over a pager of list pages, an animated
 * discovery button, a search button, a friends badge and a sliding hint for new commodities.
 * onActivityCreated takes the application's shared LocationClient, configures it through
 * LocationHelper, then builds the views and the hint animation. onResume and onPause make paired
 * calls on that client. onResume also refreshes friend goods when the preferences flag new ones
 * for a logged-in user, and switches the discovery icon between its animation and a still frame.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.TinkerApplication;
import cn.lorvarex.holidaymarket.activities.BaseFragment;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.location.LocationHelper;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.model.UserCommodityInfo;
import cn.lorvarex.holidaymarket.response.FriendGoodsRefreshRequest;
import cn.lorvarex.holidaymarket.response.LbsSummaryRequest;
import cn.lorvarex.holidaymarket.util.Logger;

import com.astuetz.PagerSlidingTabStrip;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@SuppressLint("ResourceAsColor")
public class HomeFragment extends BaseFragment {
    private View rootView;
    private ViewPager listPager;
    private LayoutInflater inflater;
    private PagerSlidingTabStrip tabStrip;
    
    View friendsBadge;
			
	/**
	 * Taken from the application object, so HomeListFragmentNew reads and configures the same
	 * instance.
	 */
	private LocationClient locationClient;
    private ImageView discoveryImage;
    /**
     * Holds the drawable started in initViews or onResume, so the else branch in onResume can stop
     * it.
     */
    private AnimationDrawable discoveryAnimation;
    RelativeLayout newCommodityBg;
    private TextView newCommodityCountText;
    /**
     * Built once in applyBackgroundStyle and started again by each showNewCommodityHint call that
     * shows the hint.
     */
    private AnimationSet hintAnimation;
    
    /**
     * Its first element is the reference that showNewCommodityHint compares refreshed results
     * against.
     */
    private List<UserCommodityInfo> commodities = new ArrayList<UserCommodityInfo>();
    private String defaultId = "-1";
    public HomeFragment(){
        super(false, R.id.rl_market_bg,"HomePage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent. Views are looked up later through getView, which returns this
        // root once onCreateView has returned.
        rootView = inflater.inflate(R.layout.fragment_market,null);
        return rootView;
    }
    
	@Override
	public void onPause() {
		// Paired with the call in onResume, so location work stops while the fragment is not in
		// front.
		locationClient.i();
		super.onPause();
	}
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("Load latest data onActivityCreated");

		// The cast requires the host application to be a TinkerApplication.
		locationClient = ((TinkerApplication) getActivity().getApplication()).locationClient;	
		LocationHelper.configureClient(locationClient);
        
        // getView() is non-null here because onCreateView has already returned rootView.
        initViews();
        applyBackgroundStyle();
    }
    
    @Override
    public void onResume() {
		// locationClient is assigned in onActivityCreated, which the fragment lifecycle runs
		// before onResume.
		locationClient.h();
    	
    	// With the flag set but no login, nothing changes here, so the badge keeps the state
    	// initViews gave it.
    	if(AppPreferences.getInstance(getActivity()).isNewFriendCommodity() && UserInfoStore.getInstance(getActivity()).isLoggedIn()){
    		friendsBadge.setVisibility(View.VISIBLE);
    		try{
        		// Exceptions from creating or sending the request are printed and swallowed, so
        		// onResume still reaches super.onResume.
        		ResponseListener transport = RequestManager.getInstance()
                        .createTransport(getActivity());
                FriendGoodsRefreshRequest request = new FriendGoodsRefreshRequest(getActivity());
                transport.onResponse(request);
            }catch(Exception e){
                e.printStackTrace();
            }
    	}
    
    	if(AppPreferences.getInstance(getActivity()).hasNewSystemSubject()){
        	// Setting the resource again gives a fresh AnimationDrawable, which is stored so a
        	// later resume can stop it.
        	discoveryImage.setImageResource(R.anim.anim_discovery);
        	discoveryAnimation = (AnimationDrawable)discoveryImage.getDrawable();
            discoveryAnimation.start();
        }else{
        	// Stops the drawable kept from initViews or an earlier resume, then replaces the icon
        	// with the still frame.
        	discoveryAnimation.stop();
        	discoveryImage.setImageResource(R.drawable.discovery_animate_0);
        }
    	
    	super.onResume();
    }
    
    private void applyBackgroundStyle(){
        // 新商品提示：滑入淡入，停留后滑出淡出
        hintAnimation = new AnimationSet(true);
        // Slides from one own height above (-1) down into place over 0 to 400 ms, while the
        // fade-in runs over the same span.
        TranslateAnimation slideDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        slideDown.setFillAfter(true);
        slideDown.setDuration(400);
        hintAnimation.addAnimation(slideDown);
        AlphaAnimation appear = new AlphaAnimation(0.0f, 1.0f);
        appear.setFillAfter(true);
        appear.setDuration(400);
        hintAnimation.addAnimation(appear);
        // Slides back up by one own height after a 1000 ms offset. The hint enters over 0 to 400
        // ms, stays until 1000 ms and leaves over 1000 to 1400 ms.
        TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        slideUp.setFillAfter(true);
        slideUp.setDuration(400);
        slideUp.setStartOffset(1000);
        hintAnimation.addAnimation(slideUp);
        // Fades out over the same 1000 to 1400 ms window as slideUp.
        AlphaAnimation dismiss = new AlphaAnimation(1.0f, 0.0f);
        dismiss.setFillAfter(true);
        dismiss.setDuration(400);
        dismiss.setStartOffset(1000);
        hintAnimation.addAnimation(dismiss);
        hintAnimation.setAnimationListener(new HintAnimationListener(this));
    }

    private void showNewCommodityHint(List<UserCommodityInfo> newCommodities){
        // With no stored first commodity to compare against, no hint is shown.
        if(commodities==null || commodities.size()==0){
            return;
        }
        UserCommodityInfo newChangeableCommodity = commodities.get(0);
        String newChangeableId = newChangeableCommodity.getCommodity().getCommodityId();
        String newChangeableUserId = newChangeableCommodity.getTargetUser().getTargetUserId();
        if(!StringUtils.isBlank(newChangeableId)){
            // The "new commodity" text is the default. It switches to the "no new" text only when
            // the refreshed first item matches the stored first item on both commodity id and
            // target user id.
            newCommodityCountText.setText(R.string.common_new_commodity_hint);
            if(newCommodities!=null && newCommodities.size()!=0){
                String refreshNewChangeableCommodityId = newCommodities.get(0).getCommodity().getCommodityId();
                String refreshNewChangeableUserId = newCommodities.get(0).getTargetUser().getTargetUserId();
                if(StringUtils.isNotBlank(refreshNewChangeableCommodityId)){
                    // Example: stored ("c1","u1") and refreshed ("c1","u1") give the no-new text;
                    // refreshed ("c2","u1") keeps the new-commodity text.
                    if(newChangeableId.equals(refreshNewChangeableCommodityId) && newChangeableUserId.equals(refreshNewChangeableUserId)){
                        newCommodityCountText.setText(R.string.common_no_new_commodity_hint);
                    }
                }
                // The hint appears whenever the refreshed list is non-empty, whichever text was
                // chosen. A null or empty refresh shows nothing.
                newCommodityBg.setVisibility(View.VISIBLE);
                newCommodityBg.startAnimation(hintAnimation);
            }
        }
    }

    private void initViews(){
        discoveryImage = (ImageView)getView().findViewById(R.id.iv_market_discovery);
        discoveryImage.setImageResource(R.anim.anim_discovery);
        // The drawable shown is kept so onResume can stop it.
        discoveryAnimation = (AnimationDrawable)discoveryImage.getDrawable();
        discoveryAnimation.start();
        discoveryImage.setOnClickListener(new OpenDiscoveryClickListener(this));
        Button searchButton = (Button) getView().findViewById(R.id.btn_market_search);
        searchButton.setOnClickListener(new OpenSearchClickListener(this));
        friendsBadge = getView().findViewById(R.id.v_home_tab_friends_badge);
        // 新商品数量提示
        newCommodityBg = (RelativeLayout)getView().findViewById(R.id.rl_market_new_commodity_count_bg);
        // Hidden until showNewCommodityHint makes it visible for the animation.
        newCommodityBg.setVisibility(View.GONE);
        newCommodityCountText = (TextView)getView().findViewById(R.id.tv_market_new_commodity_count);
        tabStrip = (PagerSlidingTabStrip)getView().findViewById(R.id.psts_home);
        tabStrip.setTextColor(getResources().getColor(R.color.text_color_557091));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.bg_color_FF7355));
        tabStrip.setTextSize(15);
        tabStrip.setOnPageChangeListener(new HomePageChangeListener(this));
        listPager = (ViewPager)(getView().findViewById(R.id.vp_home_list));
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        listPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        // Bound after the adapter is set; PagerSlidingTabStrip rejects a pager without an adapter.
        tabStrip.setViewPager(listPager);
        // Unlike onResume, this check ignores login state.
        if(AppPreferences.getInstance(getActivity()).isNewFriendCommodity()){
        	friendsBadge.setVisibility(View.VISIBLE);
        }else{
        	friendsBadge.setVisibility(View.GONE);
        }
    }
    
    private void requestLbsSummary(){
        // The location returned by the client may be null, in which case no request is sent.
        BDLocation location = locationClient.f();
        if(location!=null){
            Logger.info("lbs requestLBSSummary location:" + location.d());
            try{
                ResponseListener transport = RequestManager.getInstance()
                        .createTransport(getActivity());
                LbsSummaryRequest requst = new LbsSummaryRequest(getActivity().getApplicationContext());
                requst.setLatitude(location.d()+"");
                requst.setLongitude(location.e()+"");
                // Any exception while building or sending only prints a stack trace.
                transport.onResponse(requst);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    
}

/*
 * Fragment counterpart of the activity base: it registers on the event bus in onStart, brackets
 * the page for analytics in onResume and onPause, and styles a background view once the host
 * activity is created. Bus use is on unless turned off. On stop it leaves the bus only while the
 * app is in the foreground, and onDestroy removes any remaining registration. configure,
 * setPageName and disableStyleOnCreate change these settings but take effect only if called before
 * the lifecycle step that reads them.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.util.ForegroundChecker;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

    private boolean enableEventBus = true;

    private int backgroundViewId = -1;

    private String pageName = "";

    private boolean applyStyleOnCreate = true;
    public BaseFragment(boolean enableEventBus, int backgoundViewId, String pageName) {
        super();
        this.enableEventBus = enableEventBus;
        this.backgroundViewId = backgoundViewId;
        this.pageName = pageName;
    }

    /**
     * Uses -1 for the view id, so no background is styled, and an empty page name.
     */
    public BaseFragment(boolean enableEventBus) {
        this(enableEventBus, -1, "");
    }

    protected void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Must run before onStart and onActivityCreated, or those steps use the old values.
     */
    protected void configure(boolean enableEventBus, int backgroundViewId) {
        this.enableEventBus = enableEventBus;
        this.backgroundViewId = backgroundViewId;
    }
    
    protected void disableStyleOnCreate() {
        this.applyStyleOnCreate = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        Logger.log("fragment onActivityCreated class:" + this.getClass().getName());

        super.onActivityCreated(savedInstanceState);
        // Runs after super. The lookup goes through getView, so the fragment must have created its
        // view by then.
        if(applyStyleOnCreate) {
            applyBackgroundStyle();
        }
    }

    @Override
    public void onStart() {

        Logger.log("fragment onStart class:" + this.getClass().getName());

        if (enableEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.log("fragment onStop class:" + this.getClass().getName());

        // Goes through getActivity, so this relies on the fragment still being attached during
        // onStop.
        boolean isInBackground = ForegroundChecker.isInBackground(getActivity().getApplicationContext());
        if (enableEventBus && !isInBackground) {
            Logger.log("friend list fragment onStop unregister");
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (enableEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
    	
    	Logger.log("fragment onResume class:" + this.getClass().getName());
    	
    	super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {

        Logger.log("fragment onPause class:" + this.getClass().getName());

        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Only logs. It gives the bus an onEvent method to find when a subclass has none, since this
     * EventBus version rejects registering an object that has none.
     */
    public void onEvent(CommodityEntry errorInfo) {
        Logger.log("onEvent BaseFragment ");
    }

    private void applyBackgroundStyle() {
        if (backgroundViewId != -1) {
            ViewGroup layout = (ViewGroup)this.getView().findViewById(backgroundViewId);
            ViewUtils.applyBackground(layout);
        }
    }
}

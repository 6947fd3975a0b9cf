/*
 * Checks two rules that the start path depends on. The first covers the first-run flag: with the
 * guide left on page index 1, the splash still hands off to the guide, and once the same guide has
 * been moved to index 2 the splash goes straight to home, without any button press. The second
 * checks that the release build type yields the network task as the transport, while the debug
 * build type yields DebugTransport. Singletons are reset after each test so that neither the flag
 * nor the transport carries over.
 */
package cn.lorvarex.holidaymarket;

import android.support.v4.view.ViewPager;

import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activity.lead.GuideActivity;
import cn.lorvarex.holidaymarket.core.debug.DebugTransport;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.util.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static cn.lorvarex.holidaymarket.AppTestSupport.idleFor;
import static cn.lorvarex.holidaymarket.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the start rests on: the first-run flag and the transport the build type picks.
 */
@RunWith(AppTestRunner.class)
public class StartRulesTest {

    @After
    public void tearDown() throws Exception {
        // Clears the singleton state so that the first-run result of one test cannot decide the
        // splash target in the next.
        AppTestSupport.resetSingletons();
    }

    @Test
    public void reachingTheGuidesLastPageEndsTheFirstRunWithoutTheButton() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_lead_viewpager)).setCurrentItem(1, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3000);
        assertEquals(GuideActivity.class.getName(), nextStarted(splash));

        ((ViewPager) guide.findViewById(R.id.vp_lead_viewpager)).setCurrentItem(2, false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3000);
        assertEquals(HomeActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void theBuildTypePicksTheTransport() throws Exception {
        // Precondition: the tests run with the release build type as the default.
        assertEquals(AppConstants.BuildType.RELEASE, AppConstants.BUILD_TYPE);
        assertTrue(RequestManager.getInstance().createTransport(RuntimeEnvironment.getApplication()).getClass().getName().equals("cn.lorvarex.holidaymarket.network.ApiRequestTask"));
        // BUILD_TYPE is a mutable static, so the finally block puts RELEASE back even when the
        // assertion fails, and later tests keep the default.
        AppConstants.BUILD_TYPE = AppConstants.BuildType.DEBUG;
        try {
            assertTrue(RequestManager.getInstance().createTransport(RuntimeEnvironment.getApplication()) instanceof DebugTransport);
        } finally {
            AppConstants.BUILD_TYPE = AppConstants.BuildType.RELEASE;
        }
    }
}

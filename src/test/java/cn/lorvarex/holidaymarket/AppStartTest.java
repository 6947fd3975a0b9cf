/*
 * Walks the launcher start on a fresh install and on a later one: the splash hands off to the
 * guide or to home, the guide's last page opens home, and the home tabs recolor their labels and
 * send a logged-out user to login from the friends tab.
 */
package cn.lorvarex.holidaymarket;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.LoginActivity;
import cn.lorvarex.holidaymarket.activity.lead.GuideActivity;
import cn.lorvarex.holidaymarket.controller.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static cn.lorvarex.holidaymarket.AppTestSupport.idleFor;
import static cn.lorvarex.holidaymarket.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: splash, the first-run guide, the home screen and its tabs.
 */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
    }

    /**
     * Idling 3000 ms of looper time lets the splash's scheduled hand-off fire; the returned name
     * is taken off the splash's queue of started activities.
     */
    private String startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3000);
        return nextStarted(splash);
    }

    @Test
    public void firstStartShowsGuideWhoseButtonOpensHomeAndNextStartSkipsIt() {
        // Confirms the test runs with the app's TinkerApplication, which the helpers in
        // AppTestSupport cast to.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TinkerApplication);
        String next = startFromLauncher();
        assertEquals(GuideActivity.class.getName(), next);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_lead_viewpager)).setCurrentItem(2, false);
        idleFor(500);
        guide.findViewById(R.id.btn_lead03_open).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(guide));
        assertTrue(guide.isFinishing());

        // The second launcher start skips the guide, since the first run is recorded by now.
        assertEquals(HomeActivity.class.getName(), startFromLauncher());
    }

    @Test
    public void loggedOutStartOpensHomeWhoseTabsSwitchAndFriendsAsksForLogin() {
        // Marks the first run done so the splash goes straight home.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).markFirstRunDone();
        assertEquals(HomeActivity.class.getName(), startFromLauncher());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView marketLabel = (TextView) home.findViewById(R.id.tv_home_tabs_market);
        // The market tab starts selected, shown by its label in the highlight color.
        assertEquals(home.getResources().getColor(R.color.bg_color_FF7355), marketLabel.getCurrentTextColor());

        home.findViewById(R.id.rbtn_home_tabs_message).performClick();
        assertTrue(((RadioButton) home.findViewById(R.id.rbtn_home_tabs_message)).isChecked());
        assertEquals(home.getResources().getColor(R.color.text_color_557091), marketLabel.getCurrentTextColor());
        TextView messageLabel = (TextView) home.findViewById(R.id.tv_home_tabs_message);
        assertEquals(home.getResources().getColor(R.color.bg_color_FF7355), messageLabel.getCurrentTextColor());

        home.findViewById(R.id.rbtn_home_tabs_friends).performClick();
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // While logged out, the friends tab only starts the login screen for a result; the
        // selection stays on the message tab.
        assertFalse(((RadioButton) home.findViewById(R.id.rbtn_home_tabs_friends)).isChecked());
        assertTrue(((RadioButton) home.findViewById(R.id.rbtn_home_tabs_message)).isChecked());
    }
}

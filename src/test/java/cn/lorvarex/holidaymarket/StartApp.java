/*
 * Walks the app's launch path one screen at a time. The splash activity is built and set up, the
 * visible text of each screen is printed, and the next screen is built from the intent the current
 * one started. The walk stops after six screens or as soon as a screen starts nothing. The guide
 * screen starts nothing until it has been moved to its third page and its open button tapped, so
 * the loop does that before waiting.
 */
package cn.lorvarex.holidaymarket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import marketserver.MarketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static cn.lorvarex.holidaymarket.AppTestSupport.idleFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: starts the stand-in server, launches the app from its launcher activity
 * under Robolectric and prints the text each screen shows, following every screen that the
 * previous one opens; on the first-run guide it swipes to the last page and taps its button, as
 * a user does to reach the home screen.
 * Run with `mvn -B test -Dtest=StartApp`; it is not part of the test suite.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the splash is built, so that any request the screens send during setup
        // has something to answer it.
        MarketServer.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cap of six stops a loop between screens from running forever; a null screen ends the
        // walk early.
        for (int i = 0; i < 6 && screen != null; i++) {
            print(screen);
            if (screen instanceof cn.lorvarex.holidaymarket.activity.lead.GuideActivity) {
                ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_lead_viewpager)).setCurrentItem(2, false);
                idleFor(500);
                screen.findViewById(R.id.btn_lead03_open).performClick();
            }
            // Gives delayed starts, such as the splash's timed hand-off, time to fire before the
            // shadow is asked for the next intent.
            idleFor(3000);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The class comes from the intent's component name, and the intent is passed on so its
            // extras reach the new screen.
            screen = next == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the output lists only words that are shown, each in
        // brackets, for example " [OK]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

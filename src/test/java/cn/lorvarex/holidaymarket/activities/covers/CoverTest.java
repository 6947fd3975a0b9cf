/*
 * Checks the first-run coach marks. A host screen (HomeActivity, PublishGoodsActivity) starts its
 * cover during setup; cover() asserts that the started Intent names the expected class and builds
 * the cover from it. Each tap on the cover's background moves to the next marker, and idleFor runs
 * the delayed steps before visibility is checked. Once the last tap closes a cover, a freshly
 * built host starts nothing, which shows each cover keeps its own persisted flag.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.activities.publish.PublishGoodsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static cn.lorvarex.holidaymarket.AppTestSupport.idleFor;
import static cn.lorvarex.holidaymarket.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First-run coach marks: started by the screen they explain, stepped through by taps, shown once.
 */
@RunWith(AppTestRunner.class)
public class CoverTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
    }

    /** Opens the cover the given screen started. */
    private static <T extends Activity> T cover(Activity screen, Class<T> type) {
        // Consumes the host's next started Intent; the assertion fails if the host started some
        // other screen first.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int shown(Activity activity, int id) {
        // Returns the visibility constant rather than a boolean, so tests can tell INVISIBLE apart
        // from VISIBLE.
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void homeCoverStepsThroughItsMarkersOnTapsAndShowsOnce() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeCoverActivity cover = cover(home, HomeCoverActivity.class);
        View background = cover.findViewById(R.id.rl_home_cover_bg);

        // Each step shows its marker after a delay; the waits used are 1000, 2000 and 3000 ms for
        // the first, second and third step.
        idleFor(1000);
        assertEquals(View.VISIBLE, shown(cover, R.id.cover_discovery_content));
        assertEquals(View.INVISIBLE, shown(cover, R.id.cover_publish_content));

        background.performClick();
        idleFor(2000);
        assertEquals(View.INVISIBLE, shown(cover, R.id.cover_discovery_content));
        assertEquals(View.VISIBLE, shown(cover, R.id.cover_publish_content));
        // The closing button stays INVISIBLE until the last step, and the cover stays open on that
        // step until one more tap.
        assertEquals(View.INVISIBLE, shown(cover, R.id.cover_known));

        background.performClick();
        idleFor(3000);
        assertEquals(View.INVISIBLE, shown(cover, R.id.cover_publish_content));
        assertEquals(View.VISIBLE, shown(cover, R.id.cover_nearby_text));
        assertEquals(View.VISIBLE, shown(cover, R.id.cover_known));
        assertFalse(cover.isFinishing());

        background.performClick();
        assertTrue(cover.isFinishing());
        // A fresh HomeActivity starts no cover, because the played flag survived the finished
        // cover.
        assertNull(nextStarted(Robolectric.buildActivity(HomeActivity.class).setup().get()));
    }

    @Test
    public void aCoverShowsAgainUntilItIsClosedAndEachKeepsItsOwnFlag() {
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        // This cover is started but never tapped, so no flag is set and the next
        // PublishGoodsActivity starts it again.
        cover(publish, PublishStep1CoverActivity.class);
        // Left without a tap: it comes again on the next visit.
        publish = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        PublishStep1CoverActivity cover = cover(publish, PublishStep1CoverActivity.class);
        idleFor(1000);
        assertEquals(View.VISIBLE, shown(cover, R.id.cover_video_text));

        cover.findViewById(R.id.rl_cover_publish_step1_bg).performClick();
        assertTrue(cover.isFinishing());
        // Closing the step-1 cover sets only its own flag: PublishGoodsActivity starts nothing
        // afterwards, yet HomeActivity still starts HomeCoverActivity.
        assertNull(nextStarted(Robolectric.buildActivity(PublishGoodsActivity.class).setup().get()));
        assertEquals(HomeCoverActivity.class.getName(),
                nextStarted(Robolectric.buildActivity(HomeActivity.class).setup().get()));
    }
}

/*
 * Runs the home screen's guide overlay as a series of steps chosen by the step counter.
 * advanceCover plays the animation for the current step. At step 3 it instead records in
 * AppPreferences that the overlay was shown and closes with a fade-out. onResume calls
 * advanceCover, so each resume replays whichever step is current. Apart from that dispatch, no
 * method here starts another animation or changes step. Each animation registers a listener object
 * built with this activity, and the follow-up methods are package-private or public so that code
 * outside the class can reach them.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.AppPreferences;

public class HomeCoverActivity extends BaseActivity {

    /**
     * Discovery and publish each have a button plus a line, a title and a content view that are
     * revealed or faded around that button.
     */
    View discoveryButton;
    View discoveryLine;
    View discoveryTitle;
    View discoveryContent;

    View publishButton;
    View publishLine;
    View publishTitle;
    View publishContent;

    /**
     * Menu item buttons with their labels; knownButton has no label view.
     */
    View friendButton;
    View friend2dButton;
    View holidayButton;
    View nearbyButton;
    View knownButton;

    View friendText;
    View friend2dText;
    View holidayText;
    View nearbyText;

    RelativeLayout coverLayout;
    AnimationSet showAnimation;
    AnimationSet hideAnimation;
    boolean animating = false;
    /**
     * Chooses what advanceCover plays, from 0 to 3; any other value plays nothing, and nothing in
     * this class changes it.
     */
    int step = 0;
    /**
     * Duration, in ms, shared by every animation built here.
     */
    int animationDuration = 300;

    public HomeCoverActivity() {
        super(false, R.id.rl_home_cover_bg, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cover_home);

        discoveryButton = findViewById(R.id.cover_discovery);
        discoveryLine = findViewById(R.id.cover_discovery_line);
        discoveryTitle = findViewById(R.id.cover_discovery_title);
        discoveryContent = findViewById(R.id.cover_discovery_content);

        publishButton = findViewById(R.id.cover_publish);
        publishLine = findViewById(R.id.cover_publish_line);
        publishTitle = findViewById(R.id.cover_publish_title);
        publishContent = findViewById(R.id.cover_publish_content);

        friendButton = findViewById(R.id.cover_friend);
        friendText = findViewById(R.id.cover_friend_text);
        friend2dButton = findViewById(R.id.cover_2d_friend);
        friend2dText = findViewById(R.id.cover_2d_friend_text);
        holidayButton = findViewById(R.id.cover_holiday);
        holidayText = findViewById(R.id.cover_holiday_text);
        nearbyButton = findViewById(R.id.cover_nearby);
        nearbyText = findViewById(R.id.cover_nearby_text);
        knownButton = findViewById(R.id.cover_known);

        coverLayout = (RelativeLayout) findViewById(R.id.rl_home_cover_bg);
        coverLayout.setOnClickListener(new HomeCoverClickListener(this));

        // Must run in onCreate, because onResume, which comes later, calls advanceCover, and step
        // 0 starts hideAnimation.
        initAnimations();
    }

    @Override
    protected void onResume() {
        // On the first resume step is 0, so the discovery button begins collapsing as soon as the
        // overlay appears.
        advanceCover();
        super.onResume();
    }

    private void initAnimations() {
        showAnimation = new AnimationSet(true);
        // Grows X from 0 to 1 around the left edge (pivot 0f) while Y stays at 1.
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setDuration(animationDuration);
        showAnimation.addAnimation(a1);
        showAnimation.setFillAfter(true);
        // showDiscovery replaces this listener with its own before each run.
        showAnimation.setAnimationListener(new HomeCoverEndAnimationListener(this));

        hideAnimation = new AnimationSet(true);
        // Shrinks X to 0 toward the left edge, and fillAfter keeps the button collapsed
        // afterwards.
        ScaleAnimation a = new ScaleAnimation(1f, 0f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
        hideAnimation.setDuration(animationDuration);
        hideAnimation.addAnimation(a);
        hideAnimation.setFillAfter(true);

    }

    // 按当前步骤播放下一段引导，最后一步标记已播放并关闭
    final void advanceCover() {
        // For example, step 1 replays the discovery button's grow-in; step 2 grows the publish
        // button.
        switch (step) {
            case 0:
                hideDiscovery();
                break;
            case 1:
                showDiscovery();
                break;
            case 2:
                showPublish();
                break;
            case 3:
                AppPreferences.getInstance(getApplicationContext()).markHomeCoverPlayed();
                finish();
                // Called right after finish, as overridePendingTransition requires, so that
                // ccp_faded_out applies as the exit animation when the overlay closes.
                overridePendingTransition(-1, R.anim.ccp_faded_out);
                break;
        }
    }

    final void hidePublish() {
        AnimationSet hidePublishAnimation = new AnimationSet(true);
        // Publish scales around its horizontal centre (pivot 0.5f), so it shrinks from both sides
        // instead of toward one edge like discovery.
        ScaleAnimation a = new ScaleAnimation(1f, 0f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hidePublishAnimation.setDuration(animationDuration);
        hidePublishAnimation.addAnimation(a);
        hidePublishAnimation.setFillAfter(true);
        publishButton.startAnimation(hidePublishAnimation);
        // A fresh set is built on each call, so exactly one listener is attached, even though it
        // is added after startAnimation.
        hidePublishAnimation.setAnimationListener(new HomeCoverHidePublishListener(this));
    }

    private void showPublish() {
        AnimationSet showPublishAnimation = new AnimationSet(true);
        ScaleAnimation a = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        showPublishAnimation.setDuration(animationDuration);
        showPublishAnimation.addAnimation(a);
        showPublishAnimation.setFillAfter(true);
        // Here the listener is set before the animation starts, the reverse of hidePublish.
        showPublishAnimation.setAnimationListener(new HomeCoverMenuAnimationListener(this));
        publishButton.startAnimation(showPublishAnimation);
    }

    private void hideDiscovery() {
        // hideAnimation is shared between runs; setAnimationListener replaces the previous
        // listener, so replays on resume do not add extra ones.
        discoveryButton.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(null);
        hideAnimation.setAnimationListener(new HomeCoverShowAnimationListener(this));


    }

    private void showDiscovery() {
        // The shared showAnimation gets HomeCoverStepAnimationListener here, replacing the
        // listener attached in initAnimations.
        discoveryButton.startAnimation(showAnimation);
        showAnimation.setAnimationListener(null);
        showAnimation.setAnimationListener(new HomeCoverStepAnimationListener(this));
    }

    final void showDiscoveryLine() {
        // 0 is View.VISIBLE. The line grows leftward from its right edge (pivot 1f).
        discoveryLine.setVisibility(0);
        AnimationSet a = new AnimationSet(true);
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        // setAnimation postpones the start to the line's next draw, whereas the hide methods use
        // startAnimation.
        discoveryLine.setAnimation(a);
    }

    final void hideDiscoveryLine() {
        AnimationSet a = new AnimationSet(true);
        // Fades from fully opaque to transparent. fillAfter keeps it invisible, although its
        // visibility stays VISIBLE.
        AlphaAnimation a1 = new AlphaAnimation(1f, 0f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        a.setAnimationListener(new HomeCoverHideDiscoveryLineListener(this));
        discoveryLine.startAnimation(a);
    }

    final void showDiscoveryContent() {
        discoveryContent.setVisibility(0);
        AnimationSet a = new AnimationSet(true);
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        // The content reports its end to its own listener, while the line has none.
        a.setAnimationListener(new HomeCoverShowDiscoveryContentListener(this));
        discoveryContent.setAnimation(a);
    }

    final void hideDiscoveryContent() {
        AnimationSet a = new AnimationSet(true);
        AlphaAnimation a1 = new AlphaAnimation(1f, 0f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        // Each fade gets its own listener class, so the end of the line, content and title fades
        // can each be handled separately.
        a.setAnimationListener(new HomeCoverHideDiscoveryContentListener(this));
        discoveryContent.startAnimation(a);
    }

    final void hideDiscoveryTitle() {
        AnimationSet a = new AnimationSet(true);
        AlphaAnimation a1 = new AlphaAnimation(1f, 0f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        a.setAnimationListener(new HomeCoverHideDiscoveryTitleListener(this));
        discoveryTitle.startAnimation(a);
    }

    final void showPublishLine() {
        // The publish line and content grow outward from their centre, not from one edge.
        AnimationSet a = new AnimationSet(true);
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        publishLine.setVisibility(0);
        publishLine.startAnimation(a);
    }

    final void showPublishContent() {
        AnimationSet a = new AnimationSet(true);
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        publishContent.setVisibility(0);
        publishContent.startAnimation(a);
        // As in hidePublish, the listener is attached after startAnimation in the same call.
        a.setAnimationListener(new HomeCoverShowPublishContentListener(this));
    }

    final void hidePublishTitle() {
        AnimationSet a = new AnimationSet(true);
        AlphaAnimation a1 = new AlphaAnimation(1f, 0f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        a.setAnimationListener(new HomeCoverHidePublishTitleListener(this));
        publishTitle.startAnimation(a);
    }

    final void hidePublishLine() {
        AnimationSet a = new AnimationSet(true);
        AlphaAnimation a1 = new AlphaAnimation(1f, 0f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        a.setAnimationListener(new HomeCoverHidePublishLineListener(this));
        publishLine.startAnimation(a);
    }

    final void hidePublishContent() {
        AnimationSet a = new AnimationSet(true);
        AlphaAnimation a1 = new AlphaAnimation(1f, 0f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        a.setAnimationListener(new HomeCoverHidePublishContentListener(this));
        publishContent.startAnimation(a);
    }

    public void sendBackgroundStatus() {
        AnimationSet a = new AnimationSet(true);
        // Grows both axes from 0 to 1 around the centre while fading in from transparent, so the
        // item pops in from a point.
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation a2 = new AlphaAnimation(0f, 1f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.addAnimation(a2);
        a.setFillAfter(true);

        friendButton.setVisibility(0);
        // The same AnimationSet drives both the button and its label, and its single listener is
        // attached after both have started.
        friendButton.startAnimation(a);
        friendText.setVisibility(0);
        friendText.startAnimation(a);
        a.setAnimationListener(new HomeCoverFriendAnimationListener(this));
    }
    /**
     * Same pop-in as sendBackgroundStatus, for the 2D friend item and its label, ending in
     * HomeCoverFriend2dAnimationListener.
     */
    public void applyBackgroundViewStyle() {
        AnimationSet a = new AnimationSet(true);
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation a2 = new AlphaAnimation(0f, 1f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.addAnimation(a2);
        a.setFillAfter(true);

        friend2dButton.setVisibility(0);
        friend2dButton.startAnimation(a);
        friend2dText.setVisibility(0);
        friend2dText.startAnimation(a);
        a.setAnimationListener(new HomeCoverFriend2dAnimationListener(this));
    }
    /**
     * Same pop-in for the holiday item and its label.
     */
    public void showHoliday() {
        AnimationSet a = new AnimationSet(true);
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation a2 = new AlphaAnimation(0f, 1f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.addAnimation(a2);
        a.setFillAfter(true);

        holidayButton.setVisibility(0);
        holidayButton.startAnimation(a);
        holidayText.setVisibility(0);
        holidayText.startAnimation(a);
        a.setAnimationListener(new HomeCoverHolidayAnimationListener(this));
    }
    /**
     * Same pop-in for the nearby item and its label.
     */
    public void showNearby() {
        AnimationSet a = new AnimationSet(true);
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation a2 = new AlphaAnimation(0f, 1f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.addAnimation(a2);
        a.setFillAfter(true);

        nearbyButton.setVisibility(0);
        nearbyButton.startAnimation(a);
        nearbyText.setVisibility(0);
        nearbyText.startAnimation(a);
        a.setAnimationListener(new HomeCoverNearbyAnimationListener(this));
    }
    /**
     * Same pop-in for knownButton alone, since it has no label view.
     */
    public void showKnown() {
        AnimationSet a = new AnimationSet(true);
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation a2 = new AlphaAnimation(0f, 1f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.addAnimation(a2);
        a.setFillAfter(true);

        knownButton.setVisibility(0);
        knownButton.startAnimation(a);
        a.setAnimationListener(new HomeCoverKnownAnimationListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true reports the back key as handled here.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}

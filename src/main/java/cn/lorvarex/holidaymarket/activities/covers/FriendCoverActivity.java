/*
 * Full-screen guide overlay that animates an add button and the views that explain it. onCreate
 * looks up the views, puts a click listener on the background layout, builds a show animation and
 * a hide animation, and then starts the hide animation on the add button. The line, content and
 * number views appear through horizontal grow-in animations anchored at their right edges. Content
 * and number each report when they finish to their own listener object. Back key presses are
 * reported as handled.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

public class FriendCoverActivity extends BaseActivity {

    View addButton;
    View addLine;
    View addTitle;
    View addContent;
    View addNumber;
    RelativeLayout coverLayout;
    AnimationSet showAnimation;
    AnimationSet hideAnimation;
    boolean animating = false;
    int step = 0;
    /**
     * Duration, in ms, of every animation built here.
     */
    int animationDuration = 300;

    public FriendCoverActivity() {
        super(false, R.id.rl_friend_cover_bg, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friend_cover);

        addButton = findViewById(R.id.friend_cover_add);
        addLine = findViewById(R.id.friend_cover_add_line);
        addTitle = findViewById(R.id.friend_cover_add_title);
        addContent = findViewById(R.id.friend_cover_add_content);
        addNumber = findViewById(R.id.friend_cover_add_number);

        coverLayout = (RelativeLayout) findViewById(R.id.rl_friend_cover_bg);
        coverLayout.setOnClickListener(new FriendCoverClickListener(this));

        // The order matters: sendBackgroundStatus creates hideAnimation, and
        // applyBackgroundViewStyle starts it right away.
        sendBackgroundStatus();
        applyBackgroundViewStyle();

    }

    // 初始化展开和收起动画
    private void sendBackgroundStatus() {
        showAnimation = new AnimationSet(true);
        // X goes from 0 to 1 while Y stays at 1, with the pivot on the left edge (0f), so a 200 px
        // wide view is drawn 100 px wide halfway through and grows to the right.
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setDuration(animationDuration);
        showAnimation.addAnimation(a1);
        showAnimation.setFillAfter(true);
        // The end listener is attached when the animation is built, whereas hideAnimation gets its
        // listener only when it is started.
        showAnimation.setAnimationListener(new FriendCoverEndAnimationListener(this));



        hideAnimation = new AnimationSet(true);
        // Mirror of the show scale: X shrinks from 1 to 0 toward the left edge, and fillAfter
        // keeps the button collapsed once it finishes.
        ScaleAnimation a = new ScaleAnimation(1f, 0f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
        hideAnimation.setDuration(animationDuration);
        hideAnimation.addAnimation(a);
        hideAnimation.setFillAfter(true);
    }

    // 播放添加按钮的收起动画
    private void applyBackgroundViewStyle() {
        addButton.startAnimation(hideAnimation);
        // setAnimationListener replaces any earlier listener, so only one
        // FriendCoverShowAnimationListener receives the end of this run.
        hideAnimation.setAnimationListener(null);
        hideAnimation.setAnimationListener(new FriendCoverShowAnimationListener(this));
    }

    final void showAddLine() {
        // 0 is View.VISIBLE.
        addLine.setVisibility(0);
        AnimationSet a = new AnimationSet(true);
        // A pivot of 1f is the right edge, so the line grows leftward from its right side.
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        // setAnimation only attaches the animation; it starts when the view is next drawn.
        addLine.setAnimation(a);
    }

    final void showAddContent() {
        addContent.setVisibility(0);
        AnimationSet a = new AnimationSet(true);
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        // Unlike the line, the content reports the end of its animation to a listener.
        a.setAnimationListener(new FriendCoverAddContentListener(this));
        addContent.setAnimation(a);
    }

    final void showAddNumber() {
        addNumber.setVisibility(0);
        AnimationSet a = new AnimationSet(true);
        ScaleAnimation a1 = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(animationDuration);
        a.addAnimation(a1);
        a.setFillAfter(true);
        // The number likewise hands its completion to its own listener object.
        a.setAnimationListener(new FriendCoverAddNumberListener(this));
        addNumber.setAnimation(a);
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

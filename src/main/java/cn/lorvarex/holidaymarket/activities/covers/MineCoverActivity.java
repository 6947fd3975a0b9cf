/*
 * Shows the mine cover as a chained animation. On each resume the menu view collapses sideways;
 * when that ends, MineCoverAnimationListener shows the title and starts the content and line
 * growing in. Background taps go to MineCoverClickListener, which closes the cover only while
 * animating is false. The back key is consumed, so tapping is the only way out.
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

public class MineCoverActivity extends BaseActivity {
    private View menuView;
    private RelativeLayout bgLayout;
    /**
     * Package-visible so MineCoverAnimationListener can reveal the title and start the second
     * stage after the menu collapse.
     */
    View menuTitle;
    View menuLine;
    View menuContent;

    /**
     * Length in milliseconds of every animation set built here.
     */
    private int animDuration = 300;

    /**
     * Set true by the first animation's start callback. The click listener ignores taps while it
     * is true; the content and line listeners clear it when their animations end.
     */
    boolean animating = false;

    public MineCoverActivity() {
        super(false, R.id.rl_cover_mine_bg, "");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cover_mine);

        menuView = findViewById(R.id.cover_menu);
        menuLine = findViewById(R.id.cover_menu_line);
        menuTitle = findViewById(R.id.cover_menu_title);
        menuContent = findViewById(R.id.cover_menu_content);

        bgLayout = (RelativeLayout) findViewById(R.id.rl_cover_mine_bg);
        bgLayout.setOnClickListener(new MineCoverClickListener(this));
    }

    @Override
    protected void onResume() {
        // Started before super.onResume(), so the collapse replays each time the activity returns
        // to the foreground.
        sendBackgroundStatus();
        super.onResume();
    }

    private void sendBackgroundStatus(){
        AnimationSet menuAnimationSet = new AnimationSet(true);
        // Width goes from 1 to 0 about the left edge (x pivot 0, y centred) with height unchanged,
        // so the menu collapses toward its left side.
        ScaleAnimation menuScaleAnimation = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);

        menuAnimationSet.setDuration(animDuration);
        menuAnimationSet.addAnimation(menuScaleAnimation);
        // fillAfter holds the menu at zero width after the 300 ms run instead of letting it snap
        // back.
        menuAnimationSet.setFillAfter(true);
        menuAnimationSet.setAnimationListener(new MineCoverAnimationListener(this));

        menuView.setVisibility(View.VISIBLE);
        menuView.startAnimation(menuAnimationSet);
    }

    final void applyBackgroundViewStyle(){
        AnimationSet menuAnimationSet = new AnimationSet(true);
        // Width goes from 0 to 1 about the right edge (x pivot 1), so the content unrolls leftward
        // from its right side.
        ScaleAnimation menuScaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);

        menuAnimationSet.setDuration(animDuration);
        menuAnimationSet.addAnimation(menuScaleAnimation);
        menuAnimationSet.setFillAfter(true);
        menuAnimationSet.setAnimationListener(new MineCoverContentAnimationListener(this));

        menuContent.startAnimation(menuAnimationSet);
    }
    final void scaleInLine() {
        AnimationSet menuAnimationSet = new AnimationSet(true);
        // Uses the same right-edge growth and 300 ms as the content, so when both start from one
        // callback, line and content unfold in step.
        ScaleAnimation menuScaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);

        menuAnimationSet.setDuration(animDuration);
        menuAnimationSet.addAnimation(menuScaleAnimation);
        menuAnimationSet.setFillAfter(true);
        menuAnimationSet.setAnimationListener(new MineCoverLineAnimationListener(this));

        menuLine.startAnimation(menuAnimationSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the cover cannot be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

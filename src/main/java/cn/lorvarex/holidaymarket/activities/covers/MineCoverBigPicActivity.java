/*
 * Plays the mine cover over the big-picture layout as a chained animation. Each resume collapses
 * the menu view sideways; when that ends, MineCoverBigPicAnimationListener shows the title and
 * starts the content and line unrolling. Background taps reach MineCoverBigPicClickListener, which
 * closes the cover only while animating is false, and back is consumed.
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

public class MineCoverBigPicActivity extends BaseActivity {
    private View menuView;
    private RelativeLayout bgLayout;
    /**
     * Package-visible so MineCoverBigPicAnimationListener can reveal these views once the menu
     * collapse ends.
     */
    View menuTitle;
    View menuLine;
    View menuContent;

    private int animDuration = 300;

    /**
     * Raised by MineCoverBigPicAnimationListener when the collapse starts;
     * MineCoverBigPicClickListener ignores taps while it is true.
     */
    boolean animating = false;

    public MineCoverBigPicActivity() {
        super(false, R.id.rl_cover_mine_bg, "");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_mine_big_pic);

        menuView = findViewById(R.id.cover_menu);
        menuLine = findViewById(R.id.cover_menu_line);
        menuTitle = findViewById(R.id.cover_menu_title);
        menuContent = findViewById(R.id.cover_menu_content);

        bgLayout = (RelativeLayout) findViewById(R.id.rl_cover_mine_bg);
        bgLayout.setOnClickListener(new MineCoverBigPicClickListener(this));
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume(), so the collapse replays on every return to the foreground.
        sendBackgroundStatus();
        super.onResume();
    }

    private void sendBackgroundStatus(){
        AnimationSet menuAnimationSet = new AnimationSet(true);
        // Width goes from 1 to 0 about the left edge (x pivot 0, y centred), and fillAfter keeps
        // the menu collapsed after the 300 ms run.
        ScaleAnimation menuScaleAnimation = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        menuAnimationSet.setDuration(animDuration);
        menuAnimationSet.addAnimation(menuScaleAnimation);
        menuAnimationSet.setFillAfter(true);
        menuAnimationSet.setAnimationListener(new MineCoverBigPicAnimationListener(this));
        // Made visible first so the collapse itself is seen rather than the view just vanishing.
        menuView.setVisibility(View.VISIBLE);
        menuView.startAnimation(menuAnimationSet);
    }

    final void applyBackgroundViewStyle(){
        AnimationSet menuAnimationSet = new AnimationSet(true);
        // Width goes from 0 to 1 about the right edge (x pivot 1), so the content unrolls leftward
        // and stays full width through fillAfter.
        ScaleAnimation menuScaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
        menuAnimationSet.setDuration(animDuration);
        menuAnimationSet.addAnimation(menuScaleAnimation);
        menuAnimationSet.setFillAfter(true);
        menuAnimationSet.setAnimationListener(new MineCoverBigPicContentAnimationListener(this));
        menuContent.startAnimation(menuAnimationSet);
    }
    final void scaleInLine() {
        AnimationSet menuAnimationSet = new AnimationSet(true);
        // Same right-edge growth and duration as the content, so the two unroll together when
        // started from one callback.
        ScaleAnimation menuScaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
        menuAnimationSet.setDuration(animDuration);
        menuAnimationSet.addAnimation(menuScaleAnimation);
        menuAnimationSet.setFillAfter(true);
        menuAnimationSet.setAnimationListener(new MineCoverBigPicLineAnimationListener(this));

        menuLine.startAnimation(menuAnimationSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so it cannot close the cover.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

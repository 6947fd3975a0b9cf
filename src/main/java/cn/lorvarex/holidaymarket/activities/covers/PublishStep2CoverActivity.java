/*
 * Plays the second publish cover. The audio icon fades in while scaling up from its centre. When
 * that ends, PublishStep2AnimationListener calls applyBackgroundViewStyle, which shows the caption
 * and fades it in as it widens from the left. The sequence starts from onStart, so it replays
 * whenever the activity becomes visible again; taps go to PublishStep2ClickListener, and back
 * presses are consumed.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

public class PublishStep2CoverActivity extends BaseActivity{
    private View audioIcon;
    private View audioText;

    private int animDuration = 300;
    /**
     * Set when the icon animation starts; PublishStep2ClickListener ignores taps while it is true.
     */
    boolean animating = false;

    public PublishStep2CoverActivity() {
        super(false, R.id.rl_cover_publish_step2_bg, "");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cover_publish_step2);

        audioIcon = findViewById(R.id.cover_audio);
        audioText = findViewById(R.id.cover_audio_text);
        View bgLayout = findViewById(R.id.rl_cover_publish_step2_bg);
        bgLayout.setOnClickListener(new PublishStep2ClickListener(this));
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart(); the views it animates were already bound in onCreate.
        sendBackgroundStatus();
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows back, so only a tap dismisses the cover.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void sendBackgroundStatus(){
        AnimationSet animationSet= new AnimationSet(true);
        // Both axes grow from 0 to 1 about the centre (pivots 0.5, 0.5) over 300 ms while alpha
        // rises from 0 to 1.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        animationSet.setDuration(animDuration);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new PublishStep2AnimationListener(this));

        audioIcon.setVisibility(View.VISIBLE);
        audioIcon.startAnimation(animationSet);
    }

    final void applyBackgroundViewStyle(){
        // Made visible before the animation is attached, because the animation only advances while
        // the view is drawn.
        audioText.setVisibility(View.VISIBLE);

        AnimationSet animationSet= new AnimationSet(true);
        // Width grows from 0 to 1 about the left edge with height fixed, so the caption unrolls
        // rightward.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        animationSet.setDuration(animDuration);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new PublishStep2TextAnimationListener(this));

        // Attached rather than started, so the animation begins on the caption's next draw.
        audioText.setAnimation(animationSet);
    }
}

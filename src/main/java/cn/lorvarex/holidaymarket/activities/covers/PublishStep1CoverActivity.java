/*
 * Plays the first publish cover in two stages. On each resume the camera and video icons fade in
 * while scaling up from their centres. When that ends, PublishStep1AnimationListener calls
 * applyBackgroundViewStyle, which shows both captions and fades them in as they widen from the
 * left. Background taps go to PublishStep1ClickListener, and back presses are consumed.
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

public class PublishStep1CoverActivity extends BaseActivity{
    private View cameraIcon;
    private View videoIcon;
    private View cameraText;
    private View videoText;
    private View bgLayout;

    private int animDuration = 300;
    /**
     * Set once the icon animation starts; PublishStep1ClickListener ignores taps while it is true.
     */
    boolean animating = false;

    public PublishStep1CoverActivity() {
        super(false, R.id.rl_cover_publish_step1_bg, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cover_publish_step1);

        cameraIcon = findViewById(R.id.cover_camera);
        cameraText = findViewById(R.id.cover_camera_text);
        videoIcon = findViewById(R.id.cover_video);
        videoText = findViewById(R.id.cover_video_text);
        bgLayout = findViewById(R.id.rl_cover_publish_step1_bg);
        bgLayout.setOnClickListener(new PublishStep1ClickListener(this));
    }

    @Override
    protected void onResume() {
        // Called ahead of super.onResume(), so the icons pop in again each time the activity
        // resumes.
        sendBackgroundStatus();
        super.onResume();
    }

    private void sendBackgroundStatus(){
        AnimationSet animationSet= new AnimationSet(true);
        // Both axes grow from 0 to 1 about the centre (pivots 0.5, 0.5), while the alpha runs 0 to
        // 1 over the same 300 ms with the set's shared interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        animationSet.setDuration(animDuration);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new PublishStep1AnimationListener(this));

        cameraIcon.setVisibility(View.VISIBLE);
        // One AnimationSet drives both icons, so they pop in together under a single listener.
        cameraIcon.startAnimation(animationSet);

        videoIcon.setVisibility(View.VISIBLE);
        videoIcon.startAnimation(animationSet);
    }

    final void applyBackgroundViewStyle(){
        // Made visible before the animation is attached, since an attached animation only advances
        // while the view is drawn.
        cameraText.setVisibility(View.VISIBLE);
        videoText.setVisibility(View.VISIBLE);

        AnimationSet animationSet= new AnimationSet(true);
        // Width grows from 0 to 1 about the left edge (x pivot 0) with height fixed, so each
        // caption unrolls rightward as it fades in.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        animationSet.setDuration(animDuration);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new PublishStep1TextAnimationListener(this));

        // setAnimation attaches the set rather than starting it at once; it begins when the
        // captions are next drawn.
        cameraText.setAnimation(animationSet);
        videoText.setAnimation(animationSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the cover cannot be left that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

/*
 * Supplies a fixed list of page Views to a ViewPager, using each View itself as the page key. When
 * the last page is created, the adapter animates the enter button into view and attaches
 * OpenClickListener. That listener calls back into markFirstRunDone and startHome to store that
 * the guide was seen and to move on to HomeActivity.
 */
package cn.lorvarex.holidaymarket.activity.lead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.HomeActivity;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    /**
     * SharedPreferences file holding the isFirstIn flag written by markFirstRunDone.
     */
    private static final String PREF_NAME = "first_pref";
    private List<View> pages;
    private Activity activity;

    public GuidePagerAdapter(List<View> pages1, Activity activity1) {
        pages = pages1;
        activity = activity1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(pages.get(position), 0);
        if (position == pages.size() - 1) {
            // 显示开启按钮
            Button mEnter = (Button) view.findViewById(R.id.btn_lead03_open);
            AnimationSet animationSet = new AnimationSet(true);
            // Grows from zero to 108% around the button's center while fading in; both run over
            // the 400 ms set on the whole set.
            ScaleAnimation sa = new ScaleAnimation(0f, 1.08f, 0f, 1.08f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            animationSet.setDuration(400);
            animationSet.addAnimation(aa);
            animationSet.addAnimation(sa);
            mEnter.startAnimation(animationSet);
            // 添加监听，第一次使用，标记为false
            mEnter.setOnClickListener(new OpenClickListener(this));
        }
        return pages.get(position);
    }

    final void startHome() {
        Intent mainIntent = new Intent(activity, HomeActivity.class);
        activity.startActivity(mainIntent);
        // Finishing removes the guide from the back stack, so Back from HomeActivity does not
        // return here.
        activity.finish();
    }

    final void markFirstRunDone() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstIn", false);
        // commit writes synchronously, so the flag is stored before the click handler goes on to
        // finish the activity.
        editor.commit();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }
}

/*
 * Shows a three-page swipe guide with a row of indicator dots. onCreate builds the page list,
 * gives each page its background through ViewUtils and wires the ViewPager to GuidePagerAdapter
 * and PageChangeListener; only then does it bind the dots, since their count comes from that list.
 * The current page's dot is kept disabled and every other dot enabled, and PageChangeListener
 * calls selectIndicator to move that state when the page changes.
 */
package cn.lorvarex.holidaymarket.activity.lead;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.ViewUtils;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private List<View> pages;
    private ImageView[] indicators;
    /**
     * Index of the page whose dot is disabled; starts at 0 and changes only through
     * selectIndicator.
     */
    private int currentPage;
    /**
     * Set in onCreate; PageChangeListener reads this field directly to record that the guide has
     * been seen.
     */
    AppPreferences commodityManager;

    public GuideActivity() {
        super(false, R.id.rl_lead_bg, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        commodityManager = AppPreferences.getInstance(getApplicationContext());
        // Must run before sendBackgroundStatus, which sizes the dot array from pages and would
        // meet a null list otherwise.
        applyBackgroundViewStyle();
        sendBackgroundStatus();
    }

    private void sendBackgroundStatus() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_lead_pager);
        // Assumes ll_lead_pager has at least as many ImageView children as there are pages, in
        // page order.
        indicators = new ImageView[pages.size()];

        for (int i = 0; i < pages.size(); i++) {
            indicators[i] = (ImageView) layout.getChildAt(i);
            indicators[i].setEnabled(true);
        }
        currentPage = 0;
        indicators[currentPage].setEnabled(false);
    }

    /**
     * 选中后，更新指示点状态
     */
    void selectIndicator(int pos) {
        // Out-of-range positions and a repeat of the current page are ignored; for example, with
        // currentPage 0, pos 2 disables dot 2, re-enables dot 0 and stores 2.
        if (pos < 0 || pos > pages.size() - 1 || currentPage == pos) {
            return;
        }
        indicators[pos].setEnabled(false);
        indicators[currentPage].setEnabled(true);
        currentPage = pos;
    }

    private void applyBackgroundViewStyle() {
        pages = new ArrayList<>();
        View first = LayoutInflater.from(this).inflate(R.layout.fragment_lead01, null);
        View second = LayoutInflater.from(this).inflate(R.layout.fragment_lead02, null);
        View third = LayoutInflater.from(this).inflate(R.layout.fragment_lead03, null);
        ViewUtils.applyBackground((RelativeLayout) first.findViewById(R.id.ll_fragment_lead01_bg));
        ViewUtils.applyBackground((RelativeLayout) second.findViewById(R.id.ll_fragment_lead02_bg));
        ViewUtils.applyBackground((RelativeLayout) third.findViewById(R.id.rl_fragment_lead03_bg));
        pages.add(first);
        pages.add(second);
        pages.add(third);
        pagerAdapter = new GuidePagerAdapter(pages, this);
        viewPager = (ViewPager) findViewById(R.id.vp_lead_viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }
}

/*
 * Shows the user's point balance and avatar, and caches point details for this area's click
 * listeners. onCreate sets the layout, wires the views and listeners, then sends a
 * MyPointInfoRequest. The PointResponse event fills in the balance and replaces the cached
 * descriptions, detail lists and page URLs. The order matters because onEvent writes to
 * goldCountView, which exists only after the views are wired.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.custmizeviews.CircleImageView;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.HolidayEvent;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.MyPointInfoRequest;
import cn.lorvarex.holidaymarket.response.PointResponse;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VipPrefectureActivity extends BaseActivity {
        
        private TextView goldCountView;
        private UserInfoStore userInfo;
        /**
         * Until the response arrives, the descriptions are empty strings, the lists are empty and
         * ruleUrl and shopUrl are null, so a listener acting earlier sees those values.
         */
        String payDescription = "", howGetDescription = "";
        /**
         * Package-visible so the listeners, which hold this activity, can read the cached data.
         */
        List<HolidayEvent> payItems = new ArrayList<HolidayEvent>();
        List<HolidayEvent> howGetItems = new ArrayList<HolidayEvent>();
        String ruleUrl, shopUrl;

        public VipPrefectureActivity() {
                super(true, R.id.rl_vipprefecture_bg, "MyGoldPage");
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_vip_prefecture);
                this.userInfo = UserInfoStore.getInstance(getApplicationContext());
                sendBackgroundStatus();
                // The request is sent only after the views and listeners are in place.
                applyBackgroundViewStyle();
        }

        private void sendBackgroundStatus() {
                Button backView = (Button) findViewById(R.id.btn_vipprefecture_back);
                backView.setOnClickListener(new VipBackClickListener(this));
                CircleImageView avatarView = (CircleImageView) findViewById(R.id.iv_vipprefecture_avatar);
                ImageLoader.displayImage(this.userInfo.getAvatarUrl(), avatarView, ImageLoader.getAvatarOptions());
                this.goldCountView = (TextView) findViewById(R.id.tv_vipprefecture_goldcount);
                LinearLayout payDetailLayout = (LinearLayout) findViewById(R.id.rl_vipprefecture_pay_bg);
                payDetailLayout.setOnClickListener(new GoldDetailClickListener(this));
                LinearLayout pointLayout = (LinearLayout) findViewById(R.id.rl_vipprefecture_howget_bg);
                pointLayout.setOnClickListener(new PointDescriptionClickListener(this));
                TextView payRuleView = (TextView) findViewById(R.id.tv_vipprefecture_rule);
                payRuleView.setOnClickListener(new GoldRuleClickListener(this));
                getIntent().getStringExtra("id");
                LinearLayout shopLayout = (LinearLayout) findViewById(R.id.rl_vipprefecture_shop_bg);
                shopLayout.setOnClickListener(new GoldMallClickListener(this));
        }

        private void applyBackgroundViewStyle() {
                try {
                        // A failure while creating or sending the request is only printed, leaving
                        // the balance unset and the cached values at their defaults.
                        ResponseListener transport = RequestManager.getInstance().createTransport(this);
                        MyPointInfoRequest request = new MyPointInfoRequest(getApplicationContext());
                        transport.onResponse(request);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        
        /**
         * Overwrites every cached value with the response's, so later clicks use the latest data;
         * the lists are taken by reference from the event.
         */
        public void onEvent(PointResponse event) {
                Logger.debug("ResponseVipPrefectureInfo info");
                // The point value is shown as returned, with no formatting.
                this.goldCountView.setText(event.getPoint());
                this.payDescription = event.getDescription();
                this.howGetDescription = event.getPointAgreement();
                this.payItems = event.getConsumeDetailList();
                this.howGetItems = event.getDetailList();
                // The consume-detail page URL becomes ruleUrl and the detail page URL becomes
                // shopUrl.
                this.ruleUrl = event.getConsumeDetailPageUrl();
                this.shopUrl = event.getDetailPageUrl();
        }
}

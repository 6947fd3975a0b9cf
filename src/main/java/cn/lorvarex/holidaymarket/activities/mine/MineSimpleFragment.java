/*
 * Fills the "mine" header. A logged-in user gets nickname, id, avatar, counts and per-area click
 * targets; a logged-out user gets the login button, and every area routes to one login-hint
 * listener. onActivityCreated fetches the UserInfoStore singleton, sends a self-info request when
 * logged in, then binds views and applies the state, and onResume repeats the request.
 * onEvent(UserInfoResponse) reapplies the state and writes the counts into views that bindViews
 * sets. onActivityResult acts by request code: 7 refreshes the profile, 6 with result 100 restarts
 * HomeActivity, 8 with 101 re-requests, and 99 hides the sign marker.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseFragment;
import cn.lorvarex.holidaymarket.activities.HomeActivity;
import cn.lorvarex.holidaymarket.model.UserProfile;
import cn.lorvarex.holidaymarket.response.SelfInfoRequest;
import cn.lorvarex.holidaymarket.response.UserInfoResponse;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MineSimpleFragment extends BaseFragment {

    /**
     * Holds login state, the stored sign date, avatar URL and new-match flag. It is set with the
     * application context in onActivityCreated and is null before that.
     */
    UserInfoStore userManager;

    public MineSimpleFragment() {
        super(true, R.id.rl_mine_header_bg, "MinePage");
    }

    private View headerView;
    private LayoutInflater inflater;

    private TextView idView;
    private RelativeLayout userBg;
    private ImageView avatarView;
    private TextView usernameView;

    private Button loginButton;
    private RelativeLayout signBg;
    private LinearLayout sellingBg;
    private LinearLayout soldBg;
    private LinearLayout likeBg;
    private LinearLayout goldcoinBg;
    private LinearLayout buyBg;
    private LinearLayout setBg;
    private TextView sellGoldcoinCountView;
    private TextView soldCountView;
    private TextView sellCountView;
    private TextView likeCountView;
    private TextView buyCountView;
    ImageView buySignImage;

    ImageView signImage;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with no parent, so no container's layout parameters reach the root. Views are
        // later looked up from it through getView.
        return inflater.inflate(R.layout.headerview_mine_simple, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userManager = UserInfoStore.getInstance(getActivity().getApplicationContext());
        // The request goes out before bindViews, but onEvent writes to views that bindViews sets.
        // It therefore depends on the response arriving after bindViews returns.
        requestSignState();
        bindViews();
    }

    @Override
    public void onResume() {

        // On first display this runs right after onActivityCreated, so a logged-in user's info is
        // requested from both places. On later returns it is the only request.
        requestSignState();

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("Home MineFragment onActivityResult requestCode:" + requestCode + " reusltCode:" + resultCode);
        // Request code 7 re-reads the profile from the store whatever the result code. The avatar
        // is reloaded only when its URL has non-blank text, so a blank URL keeps the current
        // image.
        if (requestCode == 7) {
            usernameView.setText(UserInfoStore.getInstance(getActivity()).getNickName());

            String url = userManager.getAvatarUrl();
            if (url != null && url.trim().length() > 0) {
                ImageLoader.displayImage(url, avatarView, ImageLoader.getDefaultOptions());
            }
            idView.setText("市集号：" + UserInfoStore.getInstance(getActivity()).getUserId());
        } else if (requestCode == 6) {
            if (resultCode == 100) {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        } else if (requestCode == 8) {
            if (resultCode == 101) {
                requestSignState();
            }
        } else if (requestCode ==signRequestCode){
            // Any non-null "date" extra hides the marker, whatever its value or the result code.
            // The data intent itself must be non-null here, as MineSignActivity's back key
            // provides.
            if ((data.getStringExtra("date")) != null) {
                signImage.setVisibility(View.GONE);
            }
        }
    }

    public void onEvent(UserInfoResponse response) {
        applyBackgroundStyle();
        // The profile must be non-null. Each count becomes text by concatenation with an empty
        // string, e.g. a sell count of 3 shows "3".
        UserProfile user = response.getUserInfo();
        //发布、卖出、想买、金币

        sellCountView.setText("" + user.getSellCount());
        soldCountView.setText("" + user.getSoldCount());
        likeCountView.setText("" + user.getCollectCount());
        sellGoldcoinCountView.setText("" + user.getPoint());
        buyCountView.setText("" + user.getWantCount());
    }

    private void applyBackgroundStyle() {
        boolean loggedin = UserInfoStore.getInstance(getActivity().getApplicationContext()).isLoggedIn();
        if (loggedin) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            todayDate = dateFormat.format(new Date());
            String date = userManager.getDate();
            // The two strings match only when the stored date was saved today, as MineSignActivity
            // does on opening; the marker is then removed. A date stored on an earlier day gives
            // VISIBLE.
            if (todayDate.equals(date)) {
                signImage.setVisibility(View.GONE);
            } else {
                signImage.setVisibility(View.VISIBLE);
            }
            usernameView.setText(UserInfoStore.getInstance(getActivity()).getNickName());
            idView.setText("市集号：" + UserInfoStore.getInstance(getActivity()).getUserId());

            avatarView.setOnClickListener(new OpenUserInfoEditListener(this));

            ImageLoader.displayImage(userManager.getAvatarUrl(), avatarView, ImageLoader.getDefaultOptions());

            loginButton.setVisibility(View.GONE);
            userBg.setVisibility(View.VISIBLE);
            userBg.setOnClickListener(new EditUserInfoClickListener(this));

            // 设置签到的点击属性
            signBg.setOnClickListener(new OpenSignPageListener(this));

            sellingBg.setOnClickListener(new OpenSellListListener(this));
            // 设置已卖出的点击属性
            soldBg.setOnClickListener(new OpenSoldListListener(this));
            // 设置喜欢的点击属性
            likeBg.setOnClickListener(new OpenLikeListListener(this));
            // 设置金币等级
            goldcoinBg.setOnClickListener(new OpenVipPrefectureListener(this));
            // 设置想买
            buyBg.setOnClickListener(new OpenSeekListListener(this));
            //mine页想买后的红点展现时机
            if (UserInfoStore.getInstance(getActivity()).getHasNewMatch()) {
                // When there is no new match the red dot is INVISIBLE rather than GONE, so it
                // keeps its layout space.
                buySignImage.setVisibility(View.VISIBLE);
            } else {
                buySignImage.setVisibility(View.INVISIBLE);
            }

        } else {
            loginButton.setVisibility(View.VISIBLE);
            ShowLoginHintListener hintListener = new ShowLoginHintListener(this);
            // INVISIBLE keeps the marker's space. In this branch the user area's visibility and
            // the red dot are left as they were; only click targets change.
            signImage.setVisibility(View.INVISIBLE);

            // 设置还未登录之前的签到属性
            signBg.setOnClickListener(hintListener);
            // 设置发布点击属性
            sellingBg.setOnClickListener(hintListener);
            // 设置卖出的点击属性
            soldBg.setOnClickListener(hintListener);
            // 设置收藏的点击属性
            likeBg.setOnClickListener(hintListener);
            // 设置金币点击
            goldcoinBg.setOnClickListener(hintListener);
            // 设置个人信息点击
            userBg.setOnClickListener(hintListener);
            // 设置想买
            buyBg.setOnClickListener(hintListener);
        }
    }

    /**
     * Looks up every header view from the fragment root, so it must run after onCreateView. The
     * login and settings listeners set here stay the same in both states. It ends with
     * applyBackgroundStyle so the correct state shows before any response arrives.
     */
    private void bindViews() {

        signImage = (ImageView) getView().findViewById(R.id.iv_mine_sign);
        usernameView = (TextView) getView().findViewById(R.id.tv_mine_username);
        idView = (TextView) getView().findViewById(R.id.tv_mine_id);
        avatarView = (ImageView) getView().findViewById(R.id.iv_mine_avatar);
        userBg = (RelativeLayout) getView().findViewById(R.id.rl_mine_user_bg);

        loginButton = (Button) getView().findViewById(R.id.btn_mine_login);
        loginButton.setOnClickListener(new OpenLoginListener(this));
        signBg = (RelativeLayout) getView().findViewById(R.id.rl_mine_sign_bg);
        goldcoinBg = (LinearLayout) getView().findViewById(R.id.rl_mine_goldcoin_bg);
        sellingBg = (LinearLayout) getView().findViewById(R.id.rl_mine_selling_bg);
        soldBg = (LinearLayout) getView().findViewById(R.id.rl_mine_sold_bg);
        likeBg = (LinearLayout) getView().findViewById(R.id.rl_mine_like_bg);
        setBg = (LinearLayout) getView().findViewById(R.id.rl_mine_set_bg);
        buyBg = (LinearLayout) getView().findViewById(R.id.rl_mine_buy_bg);
        // This view is searched in the host activity's hierarchy rather than the fragment root, so
        // it is null if the activity layout lacks that id.
        buySignImage = (ImageView) getActivity().findViewById(R.id.iv_minebuy_sign);

        setBg.setOnClickListener(new OpenAppSetListener(this));

        sellGoldcoinCountView = (TextView) getView().findViewById(R.id.tv_sell_goldcoin_count);
        sellCountView = (TextView) getView().findViewById(R.id.tv_sell_count);
        soldCountView = (TextView) getView().findViewById(R.id.tv_sold_count);
        likeCountView = (TextView) getView().findViewById(R.id.tv_like_count);
        buyCountView = (TextView) getView().findViewById(R.id.tv_buy_count);

        applyBackgroundStyle();
    }

    String todayDate;
    /**
     * Request code whose result carries the "date" extra read in onActivityResult.
     */
    private int signRequestCode = 99;

    /**
     * Sends a SelfInfoRequest through the shared RequestManager only while logged in. Any
     * exception from building or sending it is printed and swallowed, so the views keep their
     * current state.
     */
    private void requestSignState() {
        boolean loggedin = userManager.isLoggedIn();
        if (loggedin) {
            try {
                RequestManager.getInstance().createTransport(getActivity())
                        .onResponse(new SelfInfoRequest(getActivity().getApplicationContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

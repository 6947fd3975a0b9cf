/*
 * Fragment for the left-message tab. When the user is logged in, it shows 15 fixed Comment2
 * entries through LeaveMessageAdapter. Otherwise it hides the list and shows a tappable prompt
 * that opens the login screen. Views are looked up once the activity is created, and the login
 * check runs on every resume, so logging in and coming back switches the view.
 */
package cn.lorvarex.holidaymarket.activities.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseFragment;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Comment2;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessageFragment extends BaseFragment {
    private TextView notLoginView;
    private ListView listView;
    private UserInfoStore loginManager;
    private LayoutInflater inflater;

    public LeaveMessageFragment() {
        super(false, R.id.rl_leave_msg_bg, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the adapter that onResume builds.
        this.inflater = inflater;
        return this.inflater.inflate(R.layout.fragment_leave_message,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The store and the view lookups must be ready here, before onResume reads them.
        loginManager = UserInfoStore.getInstance(getActivity().getApplicationContext());
        applyBackgroundStyle();
    }

    @Override
    public void onResume() {
        // 如果没有登录不显示列表
        if(loginManager.isLoggedIn()){
            listView.setVisibility(View.VISIBLE);
            notLoginView.setVisibility(View.GONE);
        }
        else{
            listView.setVisibility(View.GONE);
            notLoginView.setVisibility(View.VISIBLE);
            // Not logged in: leave early without building the list; super.onResume still runs on
            // both paths.
            super.onResume();
            return;
        }

        // A fresh list and adapter are built on each resume, replacing any earlier ones.
        List<Comment2> items = new ArrayList<Comment2>();
        Comment2 item;
        for (int i=0; i< 15;i++) {
            item = new Comment2();
            item.setTime("昨天");
            item.setContent("亲亲喜欢你加的婴儿床，想去你家可以不？价格都可以商量吗去吗？");
            item.setTargetAvatar("http://img01.taobaocdn.com/bao/uploaded/i1/TB1B7TxGpXXXXb0XXXXXXXXXXXX_!!0-item_pic.jpg");
            item.setTargetNickName("名字" + i);
            items.add(item);
        }
        LeaveMessageAdapter adapter = new LeaveMessageAdapter(getActivity(), inflater, items);
        listView.setAdapter(adapter);
        super.onResume();
    }


    private void applyBackgroundStyle(){
        // getView() returns the view from onCreateView, so this must run after it.
        listView = (ListView)(getView().findViewById(R.id.lv_leavemsg_list));
        notLoginView = (TextView)(getView().findViewById(R.id.tv_leave_msg_not_login));
        notLoginView.setOnClickListener(new LoginRedirectListener(this));
    }

}

/*
 * Private-message tab fragment. Once its host activity is created, it finds the list and fills it
 * with 15 fixed Comment2 entries through PrivateMessageAdapter. The list is filled once per
 * onActivityCreated, not on each resume.
 */
package cn.lorvarex.holidaymarket.activities.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseFragment;
import cn.lorvarex.holidaymarket.model.Comment2;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessageFragment extends BaseFragment {
    private ListView listView;
    private LayoutInflater inflater;

    public PrivateMessageFragment() {
        super(false, R.id.rl_private_msg_bg, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored for the adapter, which inflates its rows with it.
        this.inflater = inflater;
        return this.inflater.inflate(R.layout.fragment_private_message,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        applyBackgroundStyle();
    }

    private void applyBackgroundStyle(){
        // Activity.findViewById searches the whole host window, so this relies on the fragment
        // view being attached and on the id being unique in that window.
        listView = (ListView)getActivity().findViewById(R.id.lv_private_msg_list);

        List<Comment2> items = new ArrayList<Comment2>();
        Comment2 item;
        for (int i=0; i< 15;i++) {
            item = new Comment2();
            item.setTime("昨天");
            item.setContent("亲亲喜欢你加的婴儿床，想去你家可以不？价格都可以商量吗去吗？");
            item.setTargetAvatar("http://img01.taobaocdn.com/bao/uploaded/i1/TB1B7TxGpXXXXb0XXXXXXXXXXXX_!!0-item_pic.jpg");
            // Names differ only by the index suffix, 0 through 14.
            item.setTargetNickName("名字" + i);
            items.add(item);
        }
        PrivateMessageAdapter adapter = new PrivateMessageAdapter(getActivity(), inflater, items);
        listView.setAdapter(adapter);
    }
}

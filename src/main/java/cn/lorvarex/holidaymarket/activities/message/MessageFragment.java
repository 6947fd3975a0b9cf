/*
 * Message tab fragment that inflates fragment_message and writes a log line on every resume.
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
import cn.lorvarex.holidaymarket.util.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageFragment extends BaseFragment{

    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;

    public MessageFragment() {
        super(false,R.id.rl_message_bg,"");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        return inflater.inflate(R.layout.fragment_message,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyBackgroundStyle();

    }

    @Override
    public void onResume() {
        // Logged before super.onResume, so the line appears ahead of any base-class resume work.
        Logger.log("MessageFragment onResume");
        super.onResume();
    }

    private void applyBackgroundStyle(){
    }
}

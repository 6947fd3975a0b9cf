/*
 * Category picker for publishing. It shows the main categories from PublishDataController's cache;
 * when that cache is null or empty, it sends a CategoryListRequest and fills the list when a
 * CategoryEvent arrives. Both paths set an adapter on listView, so the view setup has to run first
 * in onCreate.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.PublishDataController;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.model.MainCategory;
import cn.lorvarex.holidaymarket.response.CategoryEvent;
import cn.lorvarex.holidaymarket.response.CategoryListRequest;

import java.util.List;

public class SortListActivity extends BaseActivity {

    private ListView listView;
    private Button backButton;
    private CategoryListAdapter adapter;
    
    public SortListActivity() {
		super(true, R.id.rl_sortlist_bg, "");
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sortlist);

        applyBackgroundViewStyle();
        List<MainCategory> sorts = PublishDataController.getInstance().getMainSorts();

        // Null and empty are treated alike: both trigger a network fetch instead of showing an
        // empty list.
        if (sorts == null || sorts.size() == 0) {
            sendBackgroundStatus();
        } else {
            adapter = new CategoryListAdapter(this, getLayoutInflater(), sorts);
			listView.setAdapter(adapter);
        }
    }

    /**
     * A null event or an empty category list leaves the current list as it is.
     */
    public void onEvent(CategoryEvent event) {
        if (event != null) {
            List<MainCategory> categories = event.getCategories();

            if (categories != null && categories.size() > 0) {
                adapter = new CategoryListAdapter(this, getLayoutInflater(), categories);
 				listView.setAdapter(adapter);
            }
        }
    }

    private void sendBackgroundStatus() {
        // A failure to create or send the request is only printed, and the list then stays empty.
        try {
            RequestManager.getInstance().createTransport(getApplicationContext())
                    .onResponse(new CategoryListRequest(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyBackgroundViewStyle() {
    	listView = (ListView) findViewById(R.id.lv_sortlist_list);
        backButton = (Button) findViewById(R.id.btn_sortlist_back);
        backButton.setOnClickListener(new CancelClickListener(this));
    }
}

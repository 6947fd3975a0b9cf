/*
 * Shows a list of subjects on a discovery screen. onCreate wires the layout and list adapter
 * first, then hands a SubjectInfoRequest to a transport, and the reply arrives in onEvent, which
 * refills the same list the adapter reads. The activity also configures the application-wide
 * location client, and calls that client on resume and on pause before delegating to the base
 * class.
 */
package cn.lorvarex.holidaymarket.activities.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.TinkerApplication;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.market.SubjectListAdapter;
import cn.lorvarex.holidaymarket.controller.AppPreferences;
import cn.lorvarex.holidaymarket.location.LocationHelper;
import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.model.Subject;
import cn.lorvarex.holidaymarket.response.SubjectInfoRequest;
import cn.lorvarex.holidaymarket.response.SubjectListResponse;

import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryActivity extends BaseActivity {

    public DiscoveryActivity() {
        super(true, R.id.rl_discovery_bg, "FindActivityPage");
    }
    private LayoutInflater inflater;
    /**
     * Shared with SubjectListAdapter by reference. It is only ever changed in place, never
     * reassigned, so the adapter keeps seeing current data.
     */
    private List<Subject> subjects = new ArrayList<Subject>();
    SubjectListAdapter adapter;
    ListView subjectList;
	private LocationClient locationClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
		locationClient = ((TinkerApplication)getApplication()).locationClient;
        LocationHelper.configureClient(locationClient);
        // Must run before the request below, so that adapter and subjectList exist by the time
        // onEvent can fire.
        sendBackgroundStatus();
        try {
            RequestManager.getInstance().createTransport(this).onResponse(new SubjectInfoRequest(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs right after the request is handed off, without waiting for its reply.
        AppPreferences.getInstance(getApplicationContext()).clearNewSystemSubject();
    }

	@Override
	public void onResume() {
		locationClient.h();
		super.onResume();
	}

	@Override
	public void onPause() {
		locationClient.i();
		super.onPause();
	}
    public void onEvent(SubjectListResponse response) {
        if (subjects != null) {
            // Clearing and refilling keeps the adapter's reference valid, where replacing the list
            // would not. A reply with three subjects leaves exactly those three shown.
            subjects.clear();
            subjects.addAll(response.getSubjects());
            adapter.notifyDataSetChanged();
        }
    }

    private void sendBackgroundStatus() {
        inflater = getLayoutInflater();
        subjectList = (ListView) findViewById(R.id.lv_discovery_subject_list);
        adapter = new SubjectListAdapter(this, inflater, subjects);
        subjectList.setAdapter(adapter);
        subjectList.setOnItemClickListener(new DiscoveryItemClickListener(this));
        ((Button) findViewById(R.id.btn_discovery_back)).setOnClickListener(new DiscoveryBackListener(this));
    }
}

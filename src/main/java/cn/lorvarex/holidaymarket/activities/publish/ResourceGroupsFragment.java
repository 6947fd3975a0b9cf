/*
 * Fragment that shows a list of PictureFolder entries, wiring a ResourceGroupAdapter and a
 * ResourceGroupClickListener to its list view once the activity exists.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.lorvarex.holidaymarket.R;

import java.util.ArrayList;
import java.util.List;

public class ResourceGroupsFragment extends Fragment {

	private ListView listView;
	private ResourceGroupAdapter adapter;
	/**
	 * ResourceGroupClickListener reads this by position, so it must stay the list the adapter
	 * shows.
	 */
	List<PictureFolder> groups;

	public ResourceGroupsFragment(List<PictureFolder> groups) {
		this.groups = groups;
	}

	/**
	 * Used by the framework when it recreates this fragment; the folders are not kept across that,
	 * so the list starts empty.
	 */
	public ResourceGroupsFragment() {
		this(new ArrayList<PictureFolder>());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the root's layout parameters are not taken from the container.
		return inflater.inflate(R.layout.fragment_resource_groups, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Setup waits until here because it needs both getView() and getActivity().
		setupListView();
	}

	private void setupListView() {
		listView = (ListView) getView()
				.findViewById(R.id.lv_resource_groups);
		adapter = new ResourceGroupAdapter(getActivity(), groups, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ResourceGroupClickListener(this));
	}
}

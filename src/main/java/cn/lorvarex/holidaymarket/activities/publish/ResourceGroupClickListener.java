/*
 * Item click handler for the folder list that posts the tapped PictureFolder in a PublishHolder on
 * the default EventBus, then pops the folder fragment off the back stack.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;
import android.widget.AdapterView;

import cn.lorvarex.holidaymarket.model.PublishHolder;

import de.greenrobot.event.EventBus;

class ResourceGroupClickListener implements AdapterView.OnItemClickListener {
	
	final ResourceGroupsFragment fragment;
	
	ResourceGroupClickListener(ResourceGroupsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PublishHolder publishHolder = new PublishHolder(
		        (PictureFolder) fragment.groups.get(position));
		EventBus.getDefault().post(publishHolder);
		fragment.getFragmentManager().popBackStack();
	}
}

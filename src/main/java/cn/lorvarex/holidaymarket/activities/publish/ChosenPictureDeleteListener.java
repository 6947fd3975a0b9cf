/*
 * Click handler that removes one picture from the chosen-pictures adapter's list and posts the
 * remaining list on the default EventBus in a StringListHolder.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;

import cn.lorvarex.holidaymarket.model.StringListHolder;

import de.greenrobot.event.EventBus;

class ChosenPictureDeleteListener implements View.OnClickListener{
	
	final ChosenPicturesAdapter adapter;
	private final int position;
	
	ChosenPictureDeleteListener(ChosenPicturesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Position was captured when the row was bound, so it names the slot as of that bind.
		adapter.pictures.remove(position);
		StringListHolder stringListHolder = new StringListHolder(adapter.pictures);
		EventBus.getDefault().post(stringListHolder);
	}	
}

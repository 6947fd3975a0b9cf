/*
 * Click handler on a grid cell that toggles its picture in or out of the adapter's chosen list,
 * keeping checkedStates and the cell's check mark in step, and posts the updated list on the
 * default EventBus.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.model.StringListHolder;

import de.greenrobot.event.EventBus;

class PictureClickListener implements View.OnClickListener {

		final PictureGridAdapter adapter;
		private final PictureGridAdapter.PictureViewHolder holder;
		private final int position;

		PictureClickListener(PictureGridAdapter adapter, int position,
		        PictureGridAdapter.PictureViewHolder holder) {
			this.adapter = adapter;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// A position with no entry counts as unchecked.
			if (adapter.checkedStates.containsKey(position) && adapter.checkedStates.get(position)) {
				adapter.updateCheckState(holder, false);
				adapter.checkedStates.put(position, false);
				// Removal is by path, so it drops the first equal entry from chosenPictures.
				adapter.chosenPictures.remove(adapter.pictures.get(position));
			} else {
				// At the limit nothing changes and no event is posted; with maxCount 5 and five
				// chosen, a sixth tap only shows the toast.
				if(adapter.chosenPictures.size() >= adapter.maxCount) {
					Toast.makeText(adapter.context, "\u6700\u591a\u9009\u62e9\u4e94\u5f20\u7167\u7247", Toast.LENGTH_SHORT).show();
					return;
				} else {
					adapter.updateCheckState(holder, true);
					adapter.checkedStates.put(position, true);
					adapter.chosenPictures.add(adapter.pictures.get(position));
				}
			}
			StringListHolder stringListHolder = new StringListHolder(adapter.chosenPictures);
			EventBus.getDefault().post(stringListHolder);
		}
	}

/*
 * Click handler for the record button that starts recording on one tap and stops it on a later
 * tap, coordinating through the activity's preparing, recording and recordTime fields.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.view.View;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;

class RecordButtonClickListener implements View.OnClickListener {

		final TakeVideoActivity activity;

		RecordButtonClickListener(TakeVideoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			if (activity.preparing) {
				return;
			}

			if (activity.recording) {
				// Stopping needs at least 2000 ms since start; a tap 1500 ms in only shows a toast
				// and recording continues.
				if (System.currentTimeMillis() - activity.recordTime < 2000) {
					Toast.makeText(activity.getApplicationContext(), "时间太短！",
							Toast.LENGTH_SHORT).show();
				} else {
					// The progress task is removed before stopping so it cannot trigger a second
					// stop.
					activity.handler.removeCallbacks(activity.progressTask);
					activity.sendBackgroundStatus();
				}
			} else {
				if (activity.applyBackgroundViewStyle()) {
					// The start time is stored before the recorder starts so the minimum-length
					// check measures from here.
					activity.recordTime = System.currentTimeMillis();
					activity.recorder.start();
					activity.recordButton.setText(R.string.take_video_stop);
					activity.recording = true;
					activity.handler.post(activity.progressTask);
				} else {
					activity.releaseRecorder();
				}
			}
		}
	}

/*
 * Repeating task that adds 200 to the record progress bar every 200 ms and stops recording once it
 * reaches 8000.
 */
package cn.lorvarex.holidaymarket.activities.publish;

class RecordProgressRunnable implements Runnable {

		final TakeVideoActivity activity;

		RecordProgressRunnable(TakeVideoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.progressBar.incrementProgressBy(200);
			// stop once the progress bar reaches 8000
			if (8000 <= activity.progressBar.getProgress()) {
				activity.handler.removeCallbacks(this);
				activity.sendBackgroundStatus();
			} else {
				// At this rate 8000 is reached after 40 runs, about 8 seconds after the first
				// post.
				activity.handler.postDelayed(this, 200);
			}
		}
	}

/*
 * start() runs the task once; doInBackground hands off to runProgress on a worker thread. Each
 * publishProgress reaches onProgressUpdate on the UI thread, and notifyProgress posts that single
 * Integer to the default EventBus; stop() ends the loop.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

/**
 * 每50ms通过EventBus发送一次进度（0到600），直到被取消
 */
public class ProgressTask extends AsyncTask<String, Integer, Object> {

	private boolean cancelled = false;

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(String... str) {
		return runProgress(str);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		notifyProgress(values);
	}

	public void start() {
		execute("");
	}

	public void stop() {
		cancel(true);
		// cancel(true) only interrupts the sleep, and that exception is caught, so this flag is
		// what ends the loop.
		cancelled = true;
	}

	protected String runProgress(String... str) {
		for (int i = 0; i <= 600 && !cancelled; i++) {
			try {
				Thread.sleep(50);
				publishProgress(i);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	protected void notifyProgress(Integer... values) {
		EventBus.getDefault().post(values[0]);
	}
}

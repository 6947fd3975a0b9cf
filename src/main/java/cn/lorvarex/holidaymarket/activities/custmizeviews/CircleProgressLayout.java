/*
 * A clickable widget that plays one audio clip. It draws play, stop, check and ring icons into
 * square bitmaps sized from the screen, stacks them in the centre, and shows a duration label at
 * the bottom. setAudioPath starts a background PrepareTask that builds the shared mediaPlayer from
 * a local file or a remote URL, then shows the clip length and sets prepared. Until prepared is
 * set, clicks only show a toast. After that, a click in STATE_LOADED starts the hide animation,
 * and a click in STATE_PLAYING stops the player, cancels the ProgressTask and prepares again.
 * ProgressTask polls the player and passes the percentage to cusImage through updateProgress.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import java.io.File;
import java.io.IOException;

public class CircleProgressLayout extends RelativeLayout implements View.OnClickListener {
	/**
	 * Step values compared with currentStep in onClick; only STATE_LOADED and STATE_PLAYING are
	 * tested there.
	 */
	public static final int STATE_INITIAL = 0;
	public static final int STATE_LOADED = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_FINISHED = 3;
	/**
	 * updateProgress wraps currentStep back to 0 once it reaches this value.
	 */
	private static final int MAX_STEP = 3;

	private Context appContext;
	CusImage cusImage;
	ImageView mainImage;
	private ImageView hiddenImage;
	ImageView readyImage;
	ImageView pulseImage;

	private Paint ringPaint;
	private Paint playPaint;
	private Paint stopPaint;
	private Paint checkPaint;
	RotateAnimation rotateAnimation;
	AnimationSet showAnimationSet;
	private AnimationSet hideAnimationSet;
	private AlphaAnimation fadeInAnimation;
	private AlphaAnimation fadeOutAnimation;
	private ScaleAnimation scaleInAnimation;
	private ScaleAnimation scaleOutAnimation;
	private ScaleAnimation pulseAnimation;

	/**
	 * Inset by 5% of iconSize on each side so the stroked ring stays inside its bitmap.
	 */
	public RectF circleBounds;
	private String audioPath;
	private TextView durationText;
	private Path playPath, stopPath, barPath, checkPath, arrowPath;
	/**
	 * Replaced by every PrepareTask and set to null when preparation throws.
	 */
	MediaPlayer mediaPlayer;
	private Bitmap playBitmap, checkBitmap;
	Bitmap stopBitmap;
	/**
	 * Edge length in pixels of every icon bitmap; initIconSize sets it before initPaths and
	 * buildLayout read it.
	 */
	public int iconSize = 0;
	int currentStep = 0;
	/**
	 * Set true only by showDuration after a successful prepare; cleared by setAudioPath and by a
	 * stop click.
	 */
	boolean prepared = false;
	ProgressTask progressTask;

	public interface StepCallback {
		public void onStepDone();
	}

	/**
	 * The order matters: initIconSize must run before initPaths and buildLayout, which scale from
	 * iconSize, and initImages must run before buildLayout adds the views.
	 */
	public CircleProgressLayout(Context context) {
		super(context);
		this.appContext = context;
		setOnClickListener(this);
		setBackgroundColor(Color.CYAN);
		initImages();
		initPaints();
		initAnimations();
		initIconSize();
		initPaths();
		buildLayout();
	}

	public CircleProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.appContext = context;
		setOnClickListener(this);
		initImages();
		initPaints();
		initAnimations();
		initIconSize();
		initPaths();
		buildLayout();
	}

	/**
	 * Clearing the label and prepared makes clicks show the loading toast until the new task
	 * finishes; the "" argument is ignored because prepareAudio reads audioPath.
	 */
	public void setAudioPath(String path) {
		Logger.log("audio path:" + path);
		this.audioPath = path;
		durationText.setText("");
		prepared = false;
		PrepareTask prepareTask = new PrepareTask();
		prepareTask.execute("");
	}

	private int getCurrentStep() {
		return this.currentStep;
	}

	/**
	 * The child views are made non-clickable so touches reach this layout's onClick.
	 */
	private void initImages() {
		this.cusImage = new CusImage(getContext(), this);
		this.mainImage = new ImageView(getContext());
		this.readyImage = new ImageView(getContext());
		this.pulseImage = new ImageView(getContext());
		this.hiddenImage = new ImageView(getContext());
		this.durationText = new TextView(getContext());
		cusImage.setClickable(false);
		this.mainImage.setClickable(false);
		this.readyImage.setClickable(false);
		this.pulseImage.setClickable(false);
		this.hiddenImage.setClickable(false);
		this.setClickable(true);
	}

	private void initPaints() {
		this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.ringPaint.setAntiAlias(true);
		this.ringPaint.setColor(Color.rgb(0, 161, 234));
		this.ringPaint.setStrokeWidth(3);
		this.ringPaint.setStyle(Paint.Style.STROKE);

		this.stopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		stopPaint.setColor(Color.rgb(0, 161, 234));
		stopPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		stopPaint.setAntiAlias(true);

		this.checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		checkPaint.setColor(Color.WHITE);
		checkPaint.setStrokeWidth(12);
		checkPaint.setStyle(Paint.Style.STROKE);
		checkPaint.setAntiAlias(true);

		this.playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		playPaint.setColor(Color.rgb(0, 161, 234));
		playPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		playPaint.setAntiAlias(true);
	}

	/**
	 * The show set scales from 0 to 1 while fading in, and the hide set fades out while scaling
	 * from 1 to 3, each over 150 ms; the shared-interpolator flag applies the
	 * accelerate-decelerate curve to both children.
	 */
	private void initAnimations() {
		this.rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		this.showAnimationSet = new AnimationSet(true);
		this.hideAnimationSet = new AnimationSet(true);
		hideAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		showAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		this.scaleInAnimation = new ScaleAnimation(0, 1, 0, 1, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.scaleOutAnimation = new ScaleAnimation(1, 3, 1, 3, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		pulseAnimation = new ScaleAnimation(0, 1, 0, 1, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		pulseAnimation.setDuration(200);
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeOutAnimation = new AlphaAnimation(1, 0);

		scaleInAnimation.setDuration(150);
		scaleOutAnimation.setDuration(150);
		fadeInAnimation.setDuration(150);
		fadeOutAnimation.setDuration(150);

		showAnimationSet.addAnimation(scaleInAnimation);
		showAnimationSet.addAnimation(fadeInAnimation);
		hideAnimationSet.addAnimation(fadeOutAnimation);
		hideAnimationSet.addAnimation(scaleOutAnimation);

		showAnimationSet.setAnimationListener(new CircleProgressAnimListener(this));
		rotateAnimation.setAnimationListener(new RotateAnimationListener(this));
		hideAnimationSet.setAnimationListener(new CircleImageSwapListener(this));
		pulseAnimation.setAnimationListener(new PulseAnimationListener(this));
	}

	// Icon edge length derived from the screen area
	private void initIconSize() {
		// Example: 1080×1920 gives an area of 2,073,600; times 0.0217 is about 44,997, and its
		// square root truncates to 212 px, so each icon covers about 2.17% of the screen.
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		int area = dm.widthPixels * dm.heightPixels;
		this.iconSize = (int) Math.sqrt((float) area * 0.0217d);
	}

	/**
	 * Coordinates are integer percentages of iconSize and truncate; with iconSize 212 the play
	 * triangle is (84,76), (84,133), (146,106).
	 */
	private void initPaths() {
		this.playPath = new Path();
		playPath.moveTo((iconSize * 40) / 100, (iconSize * 36) / 100);
		playPath.lineTo((iconSize * 40) / 100, (iconSize * 63) / 100);
		playPath.lineTo((iconSize * 69) / 100, (iconSize * 50) / 100);
		playPath.close();

		this.stopPath = new Path();
		stopPath.moveTo((iconSize * 38) / 100, (iconSize * 38) / 100);
		stopPath.lineTo((iconSize * 62) / 100, (iconSize * 38) / 100);
		stopPath.lineTo((iconSize * 62) / 100, (iconSize * 62) / 100);
		stopPath.lineTo((iconSize * 38) / 100, (iconSize * 62) / 100);
		stopPath.close();

		this.arrowPath = new Path();
		// The arrow and bar share a vertical offset of iconSize/2 + 6.25% − 3%, which is 106 + 13
		// − 6 = 113 when iconSize is 212.
		arrowPath.moveTo(((iconSize * 3750) / 10000), iconSize / 2 + (iconSize * 625) / 10000 - iconSize * 3 / 100);
		arrowPath.lineTo((iconSize / 2), ((iconSize * 625) / 1000) + (iconSize * 625) / 10000 - iconSize * 3 / 100);
		arrowPath.lineTo(((iconSize * 625) / 1000), iconSize / 2 + (iconSize * 625) / 10000 - iconSize * 3 / 100);
		arrowPath.close();

		this.barPath = new Path();
		barPath.moveTo((iconSize * 4375) / 10000, iconSize / 2 + (iconSize * 625) / 10000 - iconSize * 3 / 100);
		barPath.lineTo((iconSize * 5625) / 10000, iconSize / 2 + (iconSize * 625) / 10000 - iconSize * 3 / 100);
		barPath.lineTo((iconSize * 5625) / 10000, ((iconSize * 375) / 1000) + (iconSize * 625) / 10000 - iconSize * 3
				/ 100);
		barPath.lineTo((iconSize * 4375) / 10000, ((iconSize * 375) / 1000) + (iconSize * 625) / 10000 - iconSize * 3
				/ 100);
		barPath.close();

		// The path is left open, so the stroke paint draws two 12 px segments forming a tick
		// rather than a filled shape.
		this.checkPath = new Path();
		checkPath.moveTo(iconSize * 30 / 100, iconSize * 50 / 100);
		checkPath.lineTo(iconSize * 45 / 100, iconSize * 625 / 1000);
		checkPath.lineTo(iconSize * 65 / 100, iconSize * 350 / 1000);
	}

	/**
	 * Each icon is painted once into its own bitmap, and changing the icon means swapping
	 * mainImage's bitmap. The views share one centred LayoutParams, and the order they are added
	 * sets the stacking: cusImage on top, then mainImage, hiddenImage, pulseImage and readyImage.
	 */
	public void buildLayout() {
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		hiddenImage.setVisibility(View.GONE);

		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		Bitmap ringBitmap = Bitmap.createBitmap(iconSize, iconSize, config);
		Bitmap pulseBitmap = Bitmap.createBitmap(iconSize, iconSize, config);
		Bitmap hiddenBitmap = Bitmap.createBitmap(iconSize, iconSize, config);
		this.playBitmap = Bitmap.createBitmap(iconSize, iconSize, config);
		this.stopBitmap = Bitmap.createBitmap(iconSize, iconSize, config);
		this.checkBitmap = Bitmap.createBitmap(iconSize, iconSize, config);

		Canvas playCanvas = new Canvas(playBitmap);
		Canvas stopCanvas = new Canvas(stopBitmap);
		Canvas pulseCanvas;
		Canvas checkCavas = new Canvas(checkBitmap);

		Canvas hiddenCanvas = new Canvas(hiddenBitmap);
		Canvas ringCanvas = new Canvas(ringBitmap);
		pulseCanvas = new Canvas(pulseBitmap);

		circleBounds = new RectF((float) (iconSize * 0.05d), (float) (iconSize * 0.05d), (float) (iconSize * 0.95d),
				(float) (iconSize * 0.95d));
		playCanvas.drawPath(playPath, playPaint);
		stopCanvas.drawPath(stopPath, stopPaint);
		checkCavas.drawPath(checkPath, checkPaint);
		ringCanvas.drawArc(circleBounds, 0, 360, false, ringPaint);
		hiddenCanvas.drawArc(circleBounds, 0, 360, false, playPaint);
		// Starts at −80° and sweeps 340°, leaving a 20° gap in the pulse ring.
		pulseCanvas.drawArc(circleBounds, -80, 340, false, ringPaint);
		mainImage.setImageBitmap(playBitmap);

		// Starting at STATE_LOADED means the first click after preparation runs the hide
		// animation.
		currentStep = 1;

		hiddenImage.setImageBitmap(hiddenBitmap);
		readyImage.setImageBitmap(ringBitmap);
		pulseImage.setImageBitmap(pulseBitmap);

		cusImage.setVisibility(View.GONE);

		addView(readyImage, param);
		addView(pulseImage, param);
		addView(hiddenImage, param);
		addView(mainImage, param);
		addView(cusImage, param);

		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The label sits bottom-centre, 5 dp above the bottom edge.
		param1.setMargins(0, 0, 0, ViewUtils.dpToPx(5.0F));

		ViewUtils.setTextSize(this.durationText, 30.0F);
		this.durationText.setTextColor(getResources().getColor(R.color.text_color_grey));

		addView(durationText, param1);
	}

	/**
	 * Puts the play icon back and replays it with the 200 ms scale-in while making the pulse ring
	 * visible.
	 */
	public void showPulse() {
		this.mainImage.setVisibility(View.GONE);
		this.mainImage.setImageBitmap(this.playBitmap);
		this.mainImage.setVisibility(View.VISIBLE);
		this.mainImage.startAnimation(pulseAnimation);
		this.pulseImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores the idle look: play icon shown, pulse ring hidden, ready ring shown, cusImage reset
	 * and visible, step back to STATE_LOADED.
	 */
	final void resetToStart() {
		cusImage.reset();
		cusImage.setVisibility(GONE);
		mainImage.setVisibility(GONE);
		mainImage.setImageBitmap(this.playBitmap);
		mainImage.setVisibility(VISIBLE);
		currentStep = 1;
		pulseImage.setVisibility(GONE);
		readyImage.setVisibility(VISIBLE);
		cusImage.setVisibility(VISIBLE);
	}

	/**
	 * Every value is passed to cusImage, but only values of 100 or more advance the step; with
	 * MAX_STEP 3 the cycle is 1→2, 2→3 wrapped to 0, and 0→1.
	 */
	public void updateProgress(int progress) {
		cusImage.setupprogress(progress);
		Logger.log("Progress:" + progress);
		if (progress >= 100) {
			Logger.log("Current Step" + currentStep);
			currentStep++;
			if (currentStep >= MAX_STEP) {
				currentStep = 0;
			}
			Logger.log("Step updated:" + currentStep);
		}
	}

	@Override
	public void onClick(View v) {
		Logger.log("CircleProgressLayout onClick!");
		if (!this.prepared) {
			Toast.makeText(getContext(), R.string.common_on_loading, Toast.LENGTH_LONG).show();
		} else {
			if (getCurrentStep() == STATE_LOADED) {
				this.mainImage.startAnimation(hideAnimationSet);
			}
			// This check is separate from the one above, and the STATE_LOADED branch does not
			// change currentStep.
			if (getCurrentStep() == STATE_PLAYING) {
				mediaPlayer.stop();
				if (progressTask != null && !progressTask.isCancelled()) {
					progressTask.cancelTask();
				}
				// prepared is cleared before the player is prepared again synchronously on the UI
				// thread; the prepared listener is attached only after prepare returns.
				prepared = false;
				resetToStart();

				try {
					mediaPlayer.prepare();
					mediaPlayer.setOnPreparedListener(new CirclePreparedListener(this));
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Runs prepareAudio off the UI thread and showDuration back on it.
	 */
	class PrepareTask extends AsyncTask<String, Object, String> {

		final CircleProgressLayout layout = CircleProgressLayout.this;

		@Override
		protected String doInBackground(String... params) {
			return prepareAudio(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showDuration(result);
		}

		/**
		 * A path naming an existing file is used directly; anything else is appended to a fixed
		 * base URL. The duration is truncated to whole seconds, so 65,400 ms gives "65". Any of
		 * the four caught exceptions nulls mediaPlayer and returns null, which leaves prepared
		 * false.
		 */
		protected String prepareAudio(String... params) {
			mediaPlayer = new MediaPlayer();
			String result = null;
			try {
				if (new File(audioPath).exists()) {
					mediaPlayer.setDataSource(audioPath);
				} else {
					mediaPlayer.setDataSource(appContext, Uri.parse("http://media.example/" + audioPath));
				}
				mediaPlayer.prepare();
				result = mediaPlayer.getDuration() / 1000 + "";
				mediaPlayer.setOnPreparedListener(new CircleMediaPreparedListener(this));
			} catch (IllegalArgumentException e) {
				mediaPlayer = null;
				e.printStackTrace();
			} catch (SecurityException e) {
				mediaPlayer = null;
				e.printStackTrace();
			} catch (IllegalStateException e) {
				mediaPlayer = null;
				e.printStackTrace();
			} catch (IOException e) {
				mediaPlayer = null;
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Shows seconds followed by a double-quote mark, for example 65"; a null result leaves the
		 * label empty, as setAudioPath cleared it.
		 */
		protected void showDuration(String duration) {
			if (duration != null) {
				durationText.setText(duration + "\"");
				prepared = true;
			}
			super.onPostExecute(duration);
		}

		private PrepareTask() {
		}
	}

	/**
	 * Ticks on a background thread while the percentage is read from the player on the UI thread;
	 * the published tick index is ignored.
	 */
	class ProgressTask extends AsyncTask<String, Integer, String> {
		/**
		 * Checked on every tick so the loop ends even when a sleep is not interrupted.
		 */
		private boolean stopped = false;

		@Override
		protected String doInBackground(String... params) {
			return tickProgress(params);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			updateFromPlayer(progress);
		}

		public ProgressTask() {
			super();
		}

		public void start() {
			this.execute("");
		}

		/**
		 * Interrupts the sleeping thread, sets the stop flag and restores the idle visuals.
		 */
		public void cancelTask() {
			this.cancel(true);
			stopped = true;
			resetToStart();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * At most 601 ticks 50 ms apart, about 30 seconds, after which the task ends whether or
		 * not playback continues.
		 */
		protected String tickProgress(String... params) {
			for (int i = 0; i <= 600; i++) {
				if (stopped) {
					break;
				}
				try {
					Thread.sleep(50);
					this.publishProgress(i);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * Example: a position of 5,000 ms with a duration of 10,020 ms gives 5,000×100/10,000 =
		 * 50. The task cancels itself at 100 or more, or once the player is no longer playing;
		 * nothing happens while mediaPlayer is null.
		 */
		protected void updateFromPlayer(Integer... progress) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					int distance = mediaPlayer.getCurrentPosition();
					int duration = mediaPlayer.getDuration() - 20;
					int progressPercent = distance * 100 / duration;
					updateProgress(progressPercent);
					if (progressPercent >= 100) {
						this.cancelTask();
					}
				} else {
					cancelTask();
				}
			}
		}
	}
}

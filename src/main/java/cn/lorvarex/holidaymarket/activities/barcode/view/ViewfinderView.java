/*
 * Draws the overlay on top of the camera preview. onDraw asks the camera manager for the framing
 * rectangle and dims everything outside it. Inside the frame it then shows either a translucent
 * result bitmap or the scanning graphics: corner images, a moving laser line and the candidate
 * result points. Points arrive through addPossibleResultPoint into a list that is guarded by
 * synchronizing on the list itself. Each draw hands off the current list, starts a fresh one, and
 * keeps the old list to draw faded on the next frame. While scanning, onDraw schedules a repaint
 * of the frame area every ANIMATION_DELAY ms, and that repaint is what moves the laser.
 */
package cn.lorvarex.holidaymarket.activities.barcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.barcode.camera.CameraManager;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 扫描框
 * 
 */
public final class ViewfinderView extends View
{

	/**
	 * Pixels the laser moves down on each drawn frame.
	 */
	private static final int SCAN_SPEED = 10;
	/**
	 * When the pending list grows past this count, addPossibleResultPoint trims it back to half,
	 * keeping the newest points.
	 */
	private static final int MAX_RESULT_POINTS = 20;
	private static final int MAX_ALPHA = 255;
	private static final long ANIMATION_DELAY = 10L;

	/**
	 * Stays null until setCameraManager is called, and onDraw draws nothing until then.
	 */
	private CameraManager cameraManager;
	private Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int resultPointColor;
	private int cornerInset;
	private static int laserInset;
	private static int laserHeight;
	/**
	 * laserY and frameBottom are taken from the first frame drawn; later frames restart at
	 * frame.top but keep this first bottom.
	 */
	private int laserY;
	boolean firstFrame = true;
	private int frameBottom;
	/**
	 * Points collected for the next draw; lastPossibleResultPoints holds the previous draw's
	 * points, drawn faded, or null when there were none.
	 */
	private List<ResultPoint> possibleResultPoints;
	private List<ResultPoint> lastPossibleResultPoints;

	public ViewfinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		cornerInset = dpToPx(context, 0);
		// Converted once here: the laser is inset 20 dp from each side of the frame and is 3 dp
		// tall.
		laserInset = dpToPx(context, 20);
		laserHeight = dpToPx(context, 3);

		// 初始化画笔
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		// 半透明，屏幕蒙层颜色
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		possibleResultPoints = new ArrayList<ResultPoint>(5);
		lastPossibleResultPoints = null;
	}

	public void setCameraManager(CameraManager cameraManager)
	{
		this.cameraManager = cameraManager;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		if (cameraManager != null)
		{
			Rect frame = cameraManager.getFramingRect();
			if (frame == null)
			{
				// 还没有准备好对预览进行扫码
				return;
			}
			// 绘制屏幕蒙皮，非相框部分变成灰色
			drawMask(canvas, frame);

			// A result bitmap replaces the whole scanning animation, and this branch posts no
			// further repaint, so the view redraws only when setResultBitmap or clearResultBitmap
			// invalidates it.
			if (resultBitmap != null)
			{
				// Draw the result bitmap over the scanning rectangle
				paint.setAlpha(160);
				canvas.drawBitmap(resultBitmap, null, frame, paint);
			}
			else
			{
				// 画相框的四个角
				drawCorners(canvas, frame);
				drawLaser(canvas, frame);

				// 初始化或重新给与可能的点
				List<ResultPoint> currentPossible = possibleResultPoints;
				Collection<ResultPoint> currentLast = lastPossibleResultPoints;
				// With no new points, the faded set is dropped, but the copy in currentLast is
				// still drawn once more on this frame.
				if (currentPossible.isEmpty())
				{
					lastPossibleResultPoints = null;
				}
				else
				{
					possibleResultPoints = new ArrayList<ResultPoint>(5);
					lastPossibleResultPoints = currentPossible;
					paint.setAlpha(MAX_ALPHA);
					paint.setColor(resultPointColor);
					// A caller of addPossibleResultPoint may have read the field before the swap,
					// so iteration locks the same list object to avoid changing it mid-loop.
					synchronized (currentPossible)
					{
						for (ResultPoint point : currentPossible)
						{
							// Coordinates are added to the frame's top-left corner, so points are
							// treated as relative to the framing rectangle.
							canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
						}
					}
				}
				// 上一帧的可能结果点，以半透明显示
				if (currentLast != null)
				{
					paint.setAlpha(MAX_ALPHA / 2);
					paint.setColor(resultPointColor);
					for (ResultPoint point : currentLast)
					{
						canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
					}
				}
				// Request another update at the animation interval, but only
				// repaint the scanning rectangle,
				// not the entire viewfinder mask.
				postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
			}
		}
	}

	private void drawLaser(Canvas canvas, Rect frame)
	{

		// The first call records the frame's top and bottom; frameBottom is not refreshed on later
		// calls.
		if (firstFrame)
		{
			firstFrame = false;
			laserY = frame.top;
			frameBottom = frame.bottom;
		}
		laserY = laserY + SCAN_SPEED;
		// Wraps back to the top. For example, with top 100 and bottom 400, laserY moves 110, 120,
		// ... 390; the step to 400 then resets it to 100.
		if (laserY >= frameBottom)
		{
			laserY = frame.top;
		}

		// 画激光扫描线
		Rect lRect = new Rect();
		lRect.left = frame.left + laserInset;
		lRect.right = frame.right - laserInset;
		lRect.top = laserY;
		lRect.bottom = laserY + laserHeight;
		// The laser image is stretched into a strip laserHeight tall that sits just below laserY.
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.scan_laser);
		canvas.drawBitmap(drawable.getBitmap(), null, lRect, paint);
	}

	private void drawMask(Canvas canvas, Rect frame)
	{
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four strips surround the frame: a full-width band above, left and right bands at frame
		// height, and a full-width band below. The +1 keeps frame.right and frame.bottom inside
		// the undimmed area.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
	}

	private void drawCorners(Canvas canvas, Rect frame)
	{
		paint.setColor(0xFFFFFFFF);
		paint.setAlpha(MAX_ALPHA);
		Resources resources = getResources();
		Bitmap topLeft = BitmapFactory.decodeResource(resources, R.drawable.scan_corner_top_left);
		Bitmap topRight = BitmapFactory.decodeResource(resources, R.drawable.scan_corner_top_right);
		Bitmap bottomLeft = BitmapFactory.decodeResource(resources, R.drawable.scan_corner_bottom_left);
		Bitmap bottomRight = BitmapFactory.decodeResource(resources, R.drawable.scan_corner_bottom_right);

		// Corners sit on the frame edges, pulled inward by cornerInset (0 dp here); the two bottom
		// corners are shifted 2 px lower.
		canvas.drawBitmap(topLeft, frame.left + cornerInset, frame.top + cornerInset, paint);
		canvas.drawBitmap(topRight, frame.right - cornerInset - topRight.getWidth(), frame.top + cornerInset, paint);
		canvas.drawBitmap(bottomLeft, frame.left + cornerInset, frame.bottom - cornerInset - bottomLeft.getHeight()
				+ 2, paint);
		canvas.drawBitmap(bottomRight, frame.right - cornerInset - bottomRight.getWidth(), frame.bottom - cornerInset
				- bottomRight.getHeight() + 2, paint);

		// The corner images are decoded on every draw and recycled right after, so none are kept
		// between frames.
		topLeft.recycle();
		topRight.recycle();
		bottomLeft.recycle();
		bottomRight.recycle();
	}

	public void clearResultBitmap()
	{
		Bitmap tmp = resultBitmap;
		// The field is cleared before the bitmap is recycled, so onDraw can no longer reach it
		// once it is recycled.
		resultBitmap = null;
		if (tmp != null)
		{
			tmp.recycle();
		}
		invalidate();
	}

	public void setResultBitmap(Bitmap barcode)
	{
		// The view keeps the caller's bitmap, and a later clearResultBitmap recycles it.
		resultBitmap = barcode;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point)
	{
		List<ResultPoint> points = possibleResultPoints;
		synchronized (points)
		{
			points.add(point);
			int size = points.size();
			if (size > MAX_RESULT_POINTS)
			{
				// trim it
				points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
			}
		}
	}

	public int dpToPx(Context context, float dp)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
		return (int) (dp * scale + 0.5f);
	}
}

/*
 * Singleton that turns display requests into bitmaps on worker threads: displayImage shows the
 * loading resource, answers from the LRU memory cache if it can, and otherwise queues a LoadTask.
 * A dispatcher thread takes queued tasks in FIFO or LIFO order and hands them to a fixed pool,
 * gated by a semaphore with as many permits as pool threads; a task releases its permit at the end
 * of its run. Results travel back through sendResult as a message to a main-looper handler, which
 * draws them.
 */
package com.renvoria.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

/**
 * 封装线程池、消息处理机制、LruCache及磁盘缓存
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";
	/**
	 * 默认线程数
	 */
	private static final int DEFAULT_THREAD_COUNT = 1;

	/**
	 * 只有FIFO 和 LIFO 两个值
	 */
	public enum TaskOrder {
		/**
		 * 先进先出(first in first out)
		 */
		FIFO,
		/**
		 * 后进先出(last in first out)
		 */
		LIFO
	}

	private static ImageLoader instance;
	/**
	 * 内存缓存
	 */
	private LruCache<String, Bitmap> memoryCache;
	/**
	 * 线程池
	 */
	ExecutorService executor;
	/**
	 * 限制对线程池的添加，如，每次只允许线程池内存最多只有2个线程正在运行
	 */
	Semaphore taskSemaphore;
	/**
	 * 任务队列
	 */
	private LinkedBlockingDeque<Runnable> taskQueue;
	/**
	 * 线程任务执行顺序
	 */
	private TaskOrder order = TaskOrder.LIFO;
	/**
	 * 调度线程
	 */
	private Thread dispatcher;
	/**
	 * 主线程的handler，用来处理返回结果
	 */
	private Handler handler;
	private Context context;

	/**
	 * 把要更新imageview的所有信息封装到类中，在handler收到消息之后使用
	 */
	class LoadResult {
		Bitmap bitmap;
		String uri;
		ImageView imageView;
		DisplayOptions options;

		private LoadResult() {
		}
	}

	/**
	 * The first caller creates the instance; later calls to either overload return it unchanged,
	 * ignoring any thread count or order they pass.
	 */
	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(DEFAULT_THREAD_COUNT,
							TaskOrder.LIFO, context);
				}
			}
		}
		return instance;
	}

	public static ImageLoader getInstance(int count, TaskOrder order,
			Context context) {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(count, order, context);
				}
			}
		}
		return instance;
	}

	private ImageLoader(int count, TaskOrder order, Context context) {
		init(count, order, context);
	}

	/**
	 * 初始化
	 * 
	 * @param count
	 * @param order
	 */
	private void init(int count, TaskOrder order, Context context) {

		/*
		 * 初始化缓存
		 */
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// 分配 8分之一 给应用程序缓存
		int maxSize = maxMemory / 8;
		this.context = context.getApplicationContext();
		// maxMemory and sizeOf are both in bytes, so a 64 MB heap gives a cache holding up to 8 MB
		// of pixel data.
		memoryCache = new BitmapCache(this, maxSize);

		/*
		 * 初始化线程池
		 */
		executor = Executors.newFixedThreadPool(count);
		this.order = order;
		// Permits equal the pool size, so tasks reach the pool no faster than its threads finish
		// them; fairness serves waiting acquirers in arrival order.
		taskSemaphore = new Semaphore(count, true);
		taskQueue = new LinkedBlockingDeque<Runnable>();

		startDispatcher();
	}

	/**
	 * 任务调度线程
	 */
	private void startDispatcher() {
		dispatcher = new TaskDispatcher(this);
		dispatcher.start();
	}

	/**
	 * 供外部调用的加载方法
	 * 
	 * @param uri
	 * @param imageView
	 * @param options
	 */
	public void displayImage(final String uri, final ImageView imageView,
			DisplayOptions options) {

		options.displayer.display(options.loadingResId, imageView);

		// The handler is created on the first request, before any task is queued, so each later
		// sendResult call from a worker thread finds it set.
		if (handler == null) {
			handler = new ResultHandler(this, context.getMainLooper());
		}

		Bitmap bitmap = getFromCache(uri);
		if (bitmap != null) {
			sendResult(uri, imageView, bitmap, options);
		} else {
			addTask(newLoadTask(uri, imageView, options));
		}
	}

	/**
	 * 生成新的加载任务
	 */
	private Runnable newLoadTask(final String uri, final ImageView imageView,
			DisplayOptions options) {
		return new LoadTask(this, options, imageView, uri);
	}

	/**
	 * 核心，对图片进行压缩
	 * 
	 * @param path
	 * @param imageview
	 * @return
	 */
	Bitmap decodeFromView(String path, ImageView imageview) {

		// 得到ImageView想要显示的宽、高
		ImageUtils.ImageSize imageSize = ImageUtils.getImageSize(imageview);
		// 对图片进行压缩
		Bitmap bitmap = decodeSampledFile(path, imageSize.width,
				imageSize.height);

		return bitmap;
	}

	/**
	 * md5
	 * 
	 * @param string
	 * @return
	 */
	public String hashKey(String string) {
		try {
			// The hex digest serves as the disk cache filename: an MD5 digest is 16 bytes, giving
			// 32 characters. getBytes uses the platform default charset.
			MessageDigest digest = MessageDigest.getInstance("md5");
			byte[] byteArray = digest.digest(string.getBytes());

			return bytesToHex(byteArray);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xFF stops sign extension: byte -1 becomes "ff" rather than "ffffffff",
			// and 0x0A gives "a", which is padded below to "0a".
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * 将加载结果通知主线程
	 * 
	 * @param uri
	 * @param imageView
	 * @param bitmap
	 */
	final void sendResult(final String uri, final ImageView imageView,
			Bitmap bitmap, DisplayOptions options) {

		// Views may only be touched on the main thread, so the bitmap, the view and the options
		// travel to the main-looper handler inside the message.
		Message message = Message.obtain();
		LoadResult result = new LoadResult();

		result.bitmap = bitmap;
		result.uri = uri;
		result.imageView = imageView;
		result.options = options;

		message.obj = result;
		handler.sendMessage(message);
	}

	/**
	 * 按照要求对图片宽、高进行压缩
	 * 
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 */
	protected Bitmap decodeSampledFile(String path, int width, int height) {
		// 获得图片的宽、高
		BitmapFactory.Options options = new BitmapFactory.Options();
		// true仅仅解析图片配置参数，而不加载图片内容(Bitmap对象)到内存中
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
		// pixels, so the file is read twice.
		BitmapFactory.decodeFile(path, options);

		// 调用ImageUtils计算inSampleSize值
		options.inSampleSize = ImageUtils.calculateInSampleSize(options, width,
				height);

		// 使用获取到的inSampleSize值再次解析图片
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		return bitmap;
	}

	/**
	 * 得到硬盘缓存地址
	 * 
	 * @param context
	 * @param filename
	 * @return
	 */
	public File getDiskCacheFile(Context context, String filename) {
		String cachePath;

		// The external cache is used only while storage is mounted; otherwise the app's internal
		// cache directory holds the file.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// sdcard可用
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			// sdcard不可用，使用ROM
			cachePath = context.getCacheDir().getPath();
		}

		return new File(cachePath + File.separator + filename);
	}

	protected void putInCache(String url, Bitmap bitmap) {
		Bitmap cached = getFromCache(url);
		// Null bitmaps from failed loads are skipped, and an existing entry for the same key is
		// kept rather than replaced.
		if (cached == null && bitmap != null) {
			memoryCache.put(url, bitmap);
		}
	}

	/**
	 * 从缓存中读
	 * 
	 * @param url
	 * @return
	 */
	private Bitmap getFromCache(String url) {
		return memoryCache.get(url);
	}

	/**
	 * 取出任务队列的某一个任务
	 * 
	 * @return
	 * @throws InterruptedException
	 */
	final Runnable takeTask() throws InterruptedException {
		// LIFO takes from the tail, so the most recently requested image is loaded first; FIFO
		// takes from the head. Both block while the queue is empty.
		return order == TaskOrder.FIFO ? taskQueue.takeFirst() : taskQueue
				.takeLast();
	}

	/**
	 * 往队列添加一个任务
	 */
	private void addTask(final Runnable task) {
		try {
			// The deque is unbounded, so put does not wait for space.
			taskQueue.put(task);
		} catch (Exception e) {
		}
	}

}

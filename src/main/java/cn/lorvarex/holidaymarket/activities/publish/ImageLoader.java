/*
 * Shared image loader that serves bitmaps from a memory cache or decodes them off the calling
 * thread. A caller asks loadBitmap for a path. A cached bitmap comes back at once. Otherwise null
 * is returned, and a decode task queued on one worker thread later delivers the bitmap to the
 * listener through a handler and stores it in the cache. Decoding reads only the image bounds
 * first, so it can pick a sample size before the pixels are loaded.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载类
 */
public class ImageLoader {

    /**
     * Created eagerly, so the process has one cache and one worker thread.
     */
    private static ImageLoader instance = new ImageLoader();

    // 图片缓存
    private LruCache<String, Bitmap> cache;

    // 图片解析线程
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public static ImageLoader getInstance() {
        return instance;
    }

    private ImageLoader() {
        // The cache gets a quarter of the heap limit, in kilobytes to match BitmapLruCache sizing;
        // e.g. a 256 MB limit is 262144 KB, giving a 65536 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory/ 4;
        cache = new BitmapLruCache(this,cacheSize);
    }

    public Bitmap loadBitmap(String path, OnBitmapLoadedListener listener) {
        return loadBitmap(path, null, listener);
    }

    /**
     * Returns the cached bitmap or null. The listener is called only in the null case, once
     * decoding finishes, and may then receive null if the file cannot be decoded.
     */
    public Bitmap loadBitmap(String path, Point targetSize, OnBitmapLoadedListener listener) {
        Bitmap cacheBitmap = getCache(path);
        // Created on the calling thread, so the listener's callback runs on that thread's looper.
        BitmapHandler handler = new BitmapHandler(this, listener, path);
        if (cacheBitmap == null) {
            // With a single worker, decodes run one at a time in request order; two requests for
            // the same uncached path each decode the file.
            executor.execute(new BitmapDecodeTask(this, path, targetSize, handler));
        }
        return cacheBitmap;
    }

    void putCache(String path, Bitmap bitmap) {
        // The first bitmap stored for a path is kept, and a failed decode is never cached.
        if (getCache(path) == null && bitmap != null) {
            cache.put(path, bitmap);
        }
    }

    private Bitmap getCache(String path) {
        return cache.get(path);
    }

    Bitmap decodeSampledBitmap(String path, int widthDest, int heightDest) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // In bounds-only mode, only outWidth and outHeight are filled and no pixel memory is
        // allocated.
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, widthDest, heightDest);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int widthDest,
                                      int heightDest) {
        // Raw height and width of image
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

		   // Zero in either target dimension means full size; a null target size from loadBitmap
		   // arrives here this way.
		   if(widthDest==0||heightDest==0){
		        return inSampleSize;
		    }

        // Example: a 4000x3000 image for an 800x800 target gives width ratio 5 and height ratio
        // 3.75 rounded to 4, so 4 is chosen and the image decodes at about 1000x750.
        if (width > widthDest || height > heightDest) {

            // Calculate ratios of height and width to requested height and
            // width
            final int widthRatio = Math.round((float) width / (float) widthDest);
            final int heightRatio = Math.round((float) height / (float) heightDest);

            // Choose the smaller ratio as inSampleSize value.
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }

        return inSampleSize;
    }

    /**
     * Callback for bitmaps decoded in the background; bitmap is null when the file could not be
     * decoded.
     */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap, String path);
    }

}

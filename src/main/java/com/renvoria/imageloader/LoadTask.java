/*
 * Background job for one request: it finds or fetches the image, decodes it to the view's size,
 * optionally caches it in memory, posts it to the main thread and frees its dispatcher permit.
 */
package com.renvoria.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

class LoadTask implements Runnable {

	final ImageLoader loader;
	private final ImageView imageView;
	private final String uri;
	private final DisplayOptions options;

	LoadTask(ImageLoader loader, DisplayOptions options, ImageView imageView,
			String uri) {
		this.loader = loader;
		this.options = options;
		this.imageView = imageView;
		this.uri = uri;
	}

	@Override
	public void run() {
		Bitmap result = null;
		// Without the disk cache, the uri is decoded as a local file path. With it, a missing file
		// is either downloaded to the hashed cache name or decoded directly from the network.
		if (options.useDiskCache) {
			File cacheFile = loader.getDiskCacheFile(imageView.getContext(),
					loader.hashKey(uri));
			if (cacheFile.exists()) {
				result = loader.decodeFromView(cacheFile.getAbsolutePath(),
						imageView);
			} else { // 要加载文件不存在
				if (options.cacheOnDisk) { // 需要缓存在磁盘
					boolean success = ImageDownloader.downloadTo(uri,
							cacheFile);
					if (success) {
						result = loader.decodeFromView(
								cacheFile.getAbsolutePath(), imageView);
					}
				} else { // 不需要缓存，直接下载并显示
					result = ImageDownloader.downloadAndDecode(uri, imageView);
				}
			}
		} else { // 不用磁盘缓存，直接按本地路径解码
			result = loader.decodeFromView(uri, imageView);
		}

		if (options.cacheInMemory) {
			loader.putInCache(uri, result);
		}
		// A null result is still sent, so the handler can show the failure resource.
		loader.sendResult(uri, imageView, result, options);
		loader.taskSemaphore.release();
	}

}

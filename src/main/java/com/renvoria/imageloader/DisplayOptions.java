/*
 * Per-request display settings, built with the nested Builder and read by the loader, the load
 * task and the result handler: resource ids for the loading and failure states, three caching
 * switches, and the displayer that draws onto the view.
 */
package com.renvoria.imageloader;

import com.renvoria.imageloader.display.ImageDisplayer;

public class DisplayOptions {

	public int loadingResId;
	public int failResId;
	public boolean cacheInMemory; // 内存缓存
	public boolean cacheOnDisk; // sdcard缓存
	public boolean useDiskCache;
	public ImageDisplayer displayer;

	private DisplayOptions(Builder builder) {
		loadingResId = builder.loadingResId;
		failResId = builder.failResId;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		displayer = builder.displayer;
		useDiskCache = builder.useDiskCache;
	}

	public static class Builder {

		private int loadingResId;
		private int failResId;
		private boolean cacheInMemory;
		private boolean cacheOnDisk;
		private ImageDisplayer displayer;
		private boolean useDiskCache;

		public Builder setLoadingResId(int loadingResId) {
			this.loadingResId = loadingResId;
			return this;
		}

		public Builder setFailResId(int failResId) {
			this.failResId = failResId;
			return this;
		}

		public Builder setCacheInMemory(boolean cacheInMemory) {
			this.cacheInMemory = cacheInMemory;
			return this;
		}

		public Builder setCacheOnDisk(boolean cacheOnDisk) {
			this.cacheOnDisk = cacheOnDisk;
			return this;
		}

		/**
		 * A null displayer is rejected here because the loader and result handler call it without
		 * checking. build() does not require one, so setDisplayer must be called before the
		 * options are passed to displayImage.
		 */
		public Builder setDisplayer(ImageDisplayer displayer) {
			if (displayer == null) {
				throw new IllegalArgumentException("displayer can't be null");
			}
			this.displayer = displayer;
			return this;
		}

		public Builder setUseDiskCache(boolean useDiskCache) {
			this.useDiskCache = useDiskCache;
			return this;
		}

		public DisplayOptions build() {
			return new DisplayOptions(this);
		}
	}

}

// Stand-in for Universal Image Loader's DisplayImageOptions under the obfuscated name the app
// calls (com.a.a.b.c_2), with its Builder as c_2.a_2. Wraps a real UIL 1.9.5 DisplayImageOptions.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {

    /** The real options; read by d_2 when it displays an image. */
    final DisplayImageOptions real;

    c_2(DisplayImageOptions real) {
        this.real = real;
    }

    /** DisplayImageOptions.Builder; each call hands on to the real builder. */
    public static class a_2 {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a_2() {
        }

        /** showImageOnLoading(int). */
        public a_2 b(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** showImageForEmptyUri(int). */
        public a_2 c(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        /** showImageOnFail(int). */
        public a_2 d(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        /** cacheInMemory(boolean). */
        public a_2 b(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        /** cacheOnDisk(boolean). */
        public a_2 d(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        /** considerExifParams(boolean). */
        public a_2 e(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        /** displayer(BitmapDisplayer). */
        public a_2 a(com.a.a.b.c.a displayer) {
            builder.displayer(displayer);
            return this;
        }

        /** build(). */
        public c_2 d() {
            return new c_2(builder.build());
        }
    }
}

// Stand-in for Universal Image Loader's ImageLoaderConfiguration under the obfuscated name the app
// calls (com.a.a.b.e_2), with its Builder as e_2.a_2. Wraps a real UIL 1.9.5 configuration.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class e_2 {

    /** The real configuration; read by d_2.a(e_2) (init). */
    final ImageLoaderConfiguration real;

    e_2(ImageLoaderConfiguration real) {
        this.real = real;
    }

    /** ImageLoaderConfiguration.Builder; each call hands on to the real builder. */
    public static class a_2 {

        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** threadPriority(int). */
        public a_2 b(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        /** denyCacheImageMultipleSizesInMemory(). */
        public a_2 a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /** diskCacheFileNameGenerator(FileNameGenerator). */
        public a_2 b(com.a.a.a.a.b.a fileNameGenerator) {
            builder.diskCacheFileNameGenerator(fileNameGenerator);
            return this;
        }

        /** diskCacheSize(int bytes). */
        public a_2 f(int maxCacheSize) {
            builder.diskCacheSize(maxCacheSize);
            return this;
        }

        /** tasksProcessingOrder(QueueProcessingType). */
        public a_2 a(com.a.a.b.a.g tasksProcessingType) {
            builder.tasksProcessingOrder(tasksProcessingType.real);
            return this;
        }

        /** build(). */
        public e_2 c() {
            return new e_2(builder.build());
        }
    }
}

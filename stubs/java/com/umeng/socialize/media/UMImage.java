// Stand-in for Umeng social's UMImage: an image to share, given as a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resourceId;

    /**
     * The context is ignored here; Umeng's UMImage uses it to load the image.
     */
    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "UMImage[res=" + resourceId + "]";
    }
}

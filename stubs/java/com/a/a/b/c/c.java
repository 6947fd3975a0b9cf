// Stand-in for the Universal Image Loader displayer the app calls as com.a.a.b.c.c(int). Hands on
// to the real UIL 1.9.5 RoundedBitmapDisplayer(int cornerRadiusPixels). The letter is ambiguous
// (RoundedBitmapDisplayer in UIL 1.9.0-1.9.4, FadeInBitmapDisplayer in 1.9.5); the callers are
// avatar lists passing 10 and 500, which read as corner radii.
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c extends RoundedBitmapDisplayer implements a {

    public c(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}

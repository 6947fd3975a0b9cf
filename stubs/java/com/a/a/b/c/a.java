// Stand-in for Universal Image Loader's BitmapDisplayer under the obfuscated name implied by the
// app's calls (com.a.a.b.c.a, the parameter type of c_2.a_2.a(...)). It is the real UIL 1.9.5
// interface under this name.
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public interface a extends BitmapDisplayer {
}

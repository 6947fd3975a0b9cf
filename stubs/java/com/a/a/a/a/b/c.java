// Stand-in for Universal Image Loader's Md5FileNameGenerator under the obfuscated name the app
// calls (com.a.a.a.a.b.c). It is the real UIL 1.9.5 class under this name.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator implements a {

    public c() {
    }
}

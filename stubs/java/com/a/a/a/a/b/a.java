// Stand-in for Universal Image Loader's FileNameGenerator under the obfuscated name implied by the
// app's calls (com.a.a.a.a.b.a, the parameter type of e_2.a_2.b(...)). It is the real UIL 1.9.5
// interface under this name.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public interface a extends FileNameGenerator {
}

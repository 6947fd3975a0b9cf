// Stand-in for Universal Image Loader's QueueProcessingType under the obfuscated name the app calls
// (com.a.a.b.a.g). Each constant maps to the real UIL 1.9.5 constant.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum g {
    LIFO(QueueProcessingType.LIFO);

    /** The real constant; read by e_2.a_2.a(g) (tasksProcessingOrder). */
    public final QueueProcessingType real;

    g(QueueProcessingType real) {
        this.real = real;
    }
}

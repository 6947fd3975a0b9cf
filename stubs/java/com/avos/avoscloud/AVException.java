// Stand-in for LeanCloud's AVException: the error handed to the IM callbacks.
package com.avos.avoscloud;

public class AVException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message; the real LeanCloud AVException also carries a numeric error code,
     * read with getCode().
     */
    public AVException(String message) {
        super(message);
    }
}

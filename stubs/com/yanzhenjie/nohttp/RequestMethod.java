// Stand-in for NoHttp's RequestMethod (com.yanzhenjie.nohttp), a library no registry serves.
package com.yanzhenjie.nohttp;

/** The HTTP methods the app's requests use. */
public enum RequestMethod {
    /**
     * Only GET and POST exist in this stub, while NoHttp's RequestMethod also has PUT, DELETE,
     * HEAD and others.
     */
    GET, POST
}

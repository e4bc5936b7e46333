/*
 * Holds the URL string in one private field with no accessors.
 */
package com.wd.jnibean.sendhttpinfo;

/**
 * The target of one HTTP request.
 */
public class HttpSendUrl {
    private String mUrl;
}

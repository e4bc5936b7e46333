// Stand-in for NoHttp's Response (com.yanzhenjie.nohttp.rest), a library no registry serves.
package com.yanzhenjie.nohttp.rest;

/** The parsed answer of a request, or the exception that kept it from arriving. */
public class Response<T> {

    /**
     * This stub's Response holds only the result and an exception, without the headers or response
     * code that NoHttp's Response also carries.
     */
    private final T mResult;
    private final Exception mException;

    Response(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public T get() {
        return mResult;
    }

    public boolean isSucceed() {
        return mException == null;
    }
}

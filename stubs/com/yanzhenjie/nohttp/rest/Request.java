// Stand-in for NoHttp's Request (com.yanzhenjie.nohttp.rest), a library no registry serves.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request for url; the subclass made by NoHttp turns the body into T. */
public abstract class Request<T> {

    private final String mUrl;
    private final RequestMethod mMethod;
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();
    /**
     * No setter exists here, so mCancelSign stays null and cancelBySign never matches, unlike
     * NoHttp's Request.setCancelSign.
     */
    private Object mCancelSign;
    private volatile boolean mCanceled;

    public Request(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    /** A form parameter: in the query string of a GET, in the body of a POST. */
    public void add(String key, String value) {
        mParams.put(key, value);
    }

    public void add(String key, int value) {
        mParams.put(key, String.valueOf(value));
    }

    protected abstract T parseResponse(Headers headers, byte[] body) throws Exception;

    boolean matchSign(Object sign) {
        return mCancelSign != null && mCancelSign.equals(sign);
    }

    void cancel() {
        mCanceled = true;
    }

    boolean isCanceled() {
        return mCanceled;
    }

    /** Sends the request on the calling thread and reads the whole answer. */
    public Response<T> execute() {
        HttpURLConnection connection = null;
        try {
            connection = NoHttp.getConfig().getNetworkExecutor().execute(mUrl, mMethod, formBody(),
                    NoHttp.getConfig().getConnectTimeout());
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("The server answered " + code + " for " + mUrl);
            }
            Headers headers = new Headers(connection.getHeaderFields());
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            return new Response<T>(parseResponse(headers, body.toByteArray()), null);
        } catch (Exception e) {
            return new Response<T>(null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String formBody() throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
            if (param.getValue() != null) {
                body.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return body.toString();
    }
}

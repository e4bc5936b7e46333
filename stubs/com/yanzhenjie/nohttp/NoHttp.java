// Stand-in for NoHttp (com.yanzhenjie.nohttp), an HTTP library no registry serves: requests go
// through HttpURLConnection to the url the caller gives, and the answer is what the server sends.
package com.yanzhenjie.nohttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.io.IOException;

public class NoHttp {

    private static Config sConfig = new Config();

    /**
     * The context argument is ignored in this stub, unlike NoHttp, whose initialize keeps the
     * context for the library's later use.
     */
    public static void initialize(Context context, Config config) {
        sConfig = config;
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method) {
            @Override
            protected String parseResponse(Headers headers, byte[] body) throws Exception {
                return new String(body, headers.getCharset());
            }
        };
    }

    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new Request<JSONObject>(url, method) {
            @Override
            protected JSONObject parseResponse(Headers headers, byte[] body) throws Exception {
                return new JSONObject(new String(body, headers.getCharset()));
            }
        };
    }

    public static Request<byte[]> createByteArrayRequest(String url, RequestMethod method) {
        return new Request<byte[]>(url, method) {
            @Override
            protected byte[] parseResponse(Headers headers, byte[] body) {
                return body;
            }
        };
    }

    public static Request<Bitmap> createImageRequest(String url, RequestMethod method) {
        return new Request<Bitmap>(url, method) {
            @Override
            protected Bitmap parseResponse(Headers headers, byte[] body) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                if (bitmap == null) {
                    throw new IOException("The answer is not an image");
                }
                return bitmap;
            }
        };
    }

    /** Runs the request on the calling thread. */
    public static <T> Response<T> startRequestSync(Request<T> request) {
        return request.execute();
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    public static class Config {

        private URLConnectionNetworkExecutor mNetworkExecutor = new URLConnectionNetworkExecutor();
        private int mConnectTimeout = 10000;
        /**
         * The cache and cookie stores are only held here, and no request in this stub reads them,
         * unlike NoHttp, which caches responses and keeps cookies through these stores.
         */
        private DBCacheStore mCacheStore;
        private DBCookieStore mCookieStore;

        public Config setCacheStore(DBCacheStore cacheStore) {
            mCacheStore = cacheStore;
            return this;
        }

        public Config setCookieStore(DBCookieStore cookieStore) {
            mCookieStore = cookieStore;
            return this;
        }

        public Config setNetworkExecutor(URLConnectionNetworkExecutor executor) {
            mNetworkExecutor = executor;
            return this;
        }

        public Config setConnectTimeout(int timeout) {
            mConnectTimeout = timeout;
            return this;
        }

        public URLConnectionNetworkExecutor getNetworkExecutor() {
            return mNetworkExecutor;
        }

        public int getConnectTimeout() {
            return mConnectTimeout;
        }
    }
}

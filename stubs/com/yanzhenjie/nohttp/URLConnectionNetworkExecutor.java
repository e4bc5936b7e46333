// Stand-in for NoHttp's URLConnectionNetworkExecutor (com.yanzhenjie.nohttp), a library no
// registry serves: every request is handed to java.net.HttpURLConnection.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class URLConnectionNetworkExecutor {

    /**
     * Opens the connection for the url. The form body goes into the query string of a GET and
     * into the body of a POST.
     */
    public HttpURLConnection execute(String url, RequestMethod method, String formBody,
                                     int connectTimeout) throws IOException {
        String target = url;
        boolean hasBody = formBody != null && formBody.length() > 0;
        if (hasBody && method == RequestMethod.GET) {
            target = url + (url.contains("?") ? "&" : "?") + formBody;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setRequestMethod(method.name());
        // Only the connect timeout is applied here, so the read timeout stays at
        // HttpURLConnection's default of zero, meaning no limit, whereas NoHttp requests also
        // carry a read timeout.
        connection.setConnectTimeout(connectTimeout);
        if (hasBody && method == RequestMethod.POST) {
            byte[] body = formBody.getBytes("UTF-8");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        return connection;
    }
}

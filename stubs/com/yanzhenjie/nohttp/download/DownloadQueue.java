// Stand-in for NoHttp's DownloadQueue (com.yanzhenjie.nohttp.download), a library no registry
// serves: downloads run on the queue's threads through HttpURLConnection, the listener hears of
// them on the main looper.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadRequest> mRequests = new CopyOnWriteArrayList<DownloadRequest>();

    public DownloadQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-download");
            thread.setDaemon(true);
            return thread;
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        mRequests.add(request);
        mExecutor.execute(() -> {
            try {
                download(what, request, listener);
            } catch (final Exception e) {
                mMainHandler.post(() -> listener.onDownloadError(what, e));
            } finally {
                mRequests.remove(request);
            }
        });
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener)
            throws IOException {
        if (request.mCanceled) {
            mMainHandler.post(() -> listener.onCancel(what));
            return;
        }
        HttpURLConnection connection = NoHttp.getConfig().getNetworkExecutor().execute(request.mUrl,
                request.mMethod, null, NoHttp.getConfig().getConnectTimeout());
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("The server answered " + code + " for " + request.mUrl);
            }
            final Headers headers = new Headers(connection.getHeaderFields());
            final long allCount = headers.getContentLength();
            // isResume is always false and rangeSize always 0 in this stub, because it never
            // resumes a partly written file, unlike NoHttp, whose range downloads go on from the
            // bytes already on disk.
            mMainHandler.post(() -> listener.onStart(what, false, 0, headers, allCount));

            String name = request.mFileName;
            if (name == null || name.length() == 0) {
                String path = connection.getURL().getPath();
                name = path.substring(path.lastIndexOf('/') + 1);
            }
            File folder = new File(request.mFileFolder);
            folder.mkdirs();
            final File file = new File(folder, name);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            long count = 0;
            long startTime = System.currentTimeMillis();
            int lastProgress = -1;
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (request.mCanceled) {
                        break;
                    }
                    out.write(buffer, 0, len);
                    count += len;
                    final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
                        final long fileCount = count;
                        final long speed = count * 1000 / elapsed;
                        mMainHandler.post(() -> listener.onProgress(what, progress, fileCount, speed));
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (request.mCanceled) {
                file.delete();
                mMainHandler.post(() -> listener.onCancel(what));
                return;
            }
            final String filePath = file.getAbsolutePath();
            mMainHandler.post(() -> listener.onFinish(what, filePath));
        } finally {
            connection.disconnect();
        }
    }

    public void cancelBySign(Object sign) {
        for (DownloadRequest request : mRequests) {
            if (request.matchSign(sign)) {
                request.mCanceled = true;
            }
        }
    }

    public void cancelAll() {
        for (DownloadRequest request : mRequests) {
            request.mCanceled = true;
        }
    }
}

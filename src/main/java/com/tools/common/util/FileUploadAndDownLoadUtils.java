/*
 * Downloads a URL into a file on OkHttp's background threads and reports progress, failure and
 * success through a Handler on the main looper. One lazily created instance shares a single
 * OkHttpClient across all downloads. Every callback is posted in order to the same main-thread
 * Handler, so for a given download the listener sees progress calls before the final success or
 * failure.
 */
package com.tools.common.util;

import android.os.Handler;
import android.os.Looper;

import com.tools.common.interfaceUtil.OnDownloadListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description [文件下载：后台下载到指定目录，进度（0~1）和结果在主线程回调]
 */
public class FileUploadAndDownLoadUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile FileUploadAndDownLoadUtils sInstance;

    private final OkHttpClient mClient;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private FileUploadAndDownLoadUtils() {
        // A read stall longer than the 60-second read timeout ends in onFailure, or in an
        // IOException during copying.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static FileUploadAndDownLoadUtils getInstance() {
        if (sInstance == null) {
            synchronized (FileUploadAndDownLoadUtils.class) {
                if (sInstance == null) {
                    sInstance = new FileUploadAndDownLoadUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param dir      保存目录，不存在时创建
     * @param fileName 文件名
     * @param listener 回调
     */
    public void downloadFile(String url, final String dir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            // Malformed URLs throw here synchronously, but they are reported through the listener
            // on the main thread rather than thrown.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postFailed(listener, "invalid url: " + url);
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(listener, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or missing body closes the response and reports the HTTP code,
                // e.g. "http 404".
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    postFailed(listener, "http " + response.code());
                    return;
                }
                File directory = new File(dir);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // An existing file with this name is overwritten.
                final File file = new File(directory, fileName);
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = body.byteStream();
                    out = new FileOutputStream(file);
                    // contentLength is -1 when the server sends no length. Percent then stays 0
                    // and no progress is posted, only the final result.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = 0;
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        done += length;
                        // 每增加1%回调一次
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent > lastPercent) {
                            lastPercent = percent;
                            postProgress(listener, (float) done / total);
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    // A failed copy deletes the partial file before reporting; the finally block
                    // still closes both streams and the response.
                    file.delete();
                    postFailed(listener, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                    response.close();
                }
                // Success is posted only after the streams are closed, so the file is complete
                // when the listener gets it.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadSuccess(file);
                        }
                    }
                });
            }
        });
    }

    private void postProgress(final OnDownloadListener listener, final float progress) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloading(progress);
                }
            }
        });
    }

    private void postFailed(final OnDownloadListener listener, final String error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadFailed(error);
                }
            }
        });
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

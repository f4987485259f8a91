/*
 * Receives download progress from any thread and hands it to onProgress on the main thread by
 * posting to a Handler on the main looper.
 */
package com.drarivel.huxianfupin.core.weiget.progress;

import android.os.Handler;
import android.os.Looper;

/**
 * 下载进度回调,在主线程中调用 onProgress
 */
public abstract class DownloadProgressHandler {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected abstract void onProgress(long bytesRead, long contentLength, boolean done);

    /**
     * Each call posts one runnable, so updates arrive in order.
     */
    void sendProgress(final long bytesRead, final long contentLength, final boolean done) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onProgress(bytesRead, contentLength, done);
            }
        });
    }
}

/*
 * Adds a download progress interceptor to an OkHttp client builder. Each response body is wrapped
 * so that every read reports the running byte total to the one static handler, which posts it to
 * the main thread. The handler is looked up on each read, so setting or clearing it affects
 * downloads already running.
 */
package com.drarivel.huxianfupin.core.weiget.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 给OkHttp添加下载进度的拦截器
 */
public class ProgressHelper {
    private static DownloadProgressHandler mProgressHandler;

    /**
     * 返回带进度拦截器的新Builder(不修改传入的共享Builder), null 时新建
     */
    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        // Building and copying leaves the shared builder's interceptor list untouched.
        OkHttpClient.Builder newBuilder = builder == null ? new OkHttpClient.Builder() : builder.build().newBuilder();
        newBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Only the body is swapped; the status and headers come from the original
                // response.
                return response.newBuilder().body(new ProgressResponseBody(response.body())).build();
            }
        });
        return newBuilder;
    }

    public static void setProgressHandler(DownloadProgressHandler handler) {
        mProgressHandler = handler;
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is made once, so repeated source calls share one byte counter.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(body.source()) {
                    long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // End of stream returns -1, which adds nothing and marks done; for example
                        // reads of 8192, 8192 and -1 report 8192, 16384 and 16384, with done true
                        // on the last.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        DownloadProgressHandler handler = mProgressHandler;
                        if (handler != null) {
                            handler.sendProgress(totalBytesRead, body.contentLength(), bytesRead == -1);
                        }
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}

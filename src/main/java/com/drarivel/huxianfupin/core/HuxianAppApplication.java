/*
 * Sets up the process once: it stores itself as a static instance and creates one in-memory cookie
 * jar and one OkHttp builder that uses it. Requests built from that builder therefore share login
 * cookies. It also configures the image loader. Display options for server images are built once
 * and cached, while round avatar options are built anew on each call.
 */
package com.drarivel.huxianfupin.core;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.drarivel.huxianfupin.core.data.cookie.ApiCookieJar;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import okhttp3.OkHttpClient;

public class HuxianAppApplication extends Application {
    private static HuxianAppApplication instance;
    private ApiCookieJar apiCookie;
    private OkHttpClient.Builder builder;
    private DisplayImageOptions options;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        apiCookie = new ApiCookieJar();
        //所有请求共用的Builder,带Cookie(登录的session)
        builder = new OkHttpClient.Builder().cookieJar(apiCookie);
        // ImageLoader must be initialized before any display call, hence here in onCreate.
        initImageLoader(this);
    }

    public static HuxianAppApplication getInstance() {
        return instance;
    }

    public OkHttpClient.Builder getBuilder() {
        return builder;
    }

    public ApiCookieJar getApiCookie() {
        return apiCookie;
    }

    //初始化图片加载
    public void initImageLoader(Context context) {
        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), and memory keeps one size
        // per image. Disk files are named by the MD5 of the URI, and the newest request is served
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    //服务器图片的显示配置
    public DisplayImageOptions getOptions() {
        // Built on first call and then reused.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options;
    }

    //圆形头像的显示配置
    public static DisplayImageOptions getOptions1(int size) {
        // Corner radius is half of size, so a square image of size 80 pixels shows as a circle of
        // radius 40.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(size / 2))
                .build();
    }
}

/*
 * Builds one shared OkHttpClient in a static initializer and hands it to Retrofit services, one
 * per API interface and base URL, using RxJava call adapters and Gson conversion. The client keeps
 * a 10 MB disk cache under the application's cache directory. CacheNetworkInterceptor is added
 * both as an application and as a network interceptor, so each request's cache control follows
 * connectivity and each response is rewritten with Cache-Control headers. The static block reads
 * IxleRioApplication.instance, so that instance must be set before this class is first used.
 */
package app.net;

import com.ixlerio.app.application.IxleRioApplication;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import app.api.ChannelApi;
import app.api.FeedbackApi;
import app.api.HomeApi;
import app.api.NodeApi;
import app.api.RankApi;

import app.config.AppConstants;
import app.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 简单的retrofit service工厂
 */

public final class ApiClientFactory {
    /**
     * HttpInterceptor
     */
    private static final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

    /**
     * OkHttp
     */
    public static OkHttpClient httpClient = null;

    static {
        // Level NONE: the logging interceptor stays in the chain but writes nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        if (httpClient == null) {
            synchronized (ApiClientFactory.class) {
                // Application interceptors run in the order added: logging, cache, then the
                // User-Agent rewrite. The cache interceptor runs again as a network interceptor
                // before Stetho, and that pass happens only when a request actually goes to the
                // network, so its header rewrite is what the disk cache stores.
                if (httpClient == null) {
                    //缓存路径
                    final File httpCacheDirectory = new File(IxleRioApplication.instance.getCacheDir(), "HttpCache");
                    //缓存大小为10M
                    final int cacheSize = 10 * 1024 * 1024;
                    //创建缓存对象
                    final Cache cache = new Cache(httpCacheDirectory, cacheSize);
                    //创建OkHttpClient
                    httpClient = new OkHttpClient.Builder().cache(cache).addInterceptor(interceptor)
                            .addInterceptor(new CacheNetworkInterceptor())
                            .addNetworkInterceptor(new CacheNetworkInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true).
                                    connectTimeout(30, TimeUnit.SECONDS).
                                    writeTimeout(20, TimeUnit.SECONDS).
                                    readTimeout(20, TimeUnit.SECONDS).
                                    addInterceptor(new UserAgentInterceptor()).
                                    build();
                }
            }
        }
    }

    /**
     * Builds a new Retrofit instance on each call. All of them share httpClient, and with it the
     * cache, the connections and the interceptors. Retrofit rejects a baseUrl whose path does not
     * end with "/".
     */
    public static <T> T createService(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The app's server; createServiceForUrl serves a node's own root URL.
     */
    public static FeedbackApi createDefaultService() {
        return createService(FeedbackApi.class, AppConstants.BASE_URL);
    }

    public static NodeApi createServiceForUrl(String baseUrl) {
        return createService(NodeApi.class, baseUrl);
    }

    public static HomeApi createHomeService() {
        return createService(HomeApi.class, AppConstants.BASE_URL);
    }

    public static RankApi createRankService() {
        return createService(RankApi.class, AppConstants.BASE_URL);
    }

    public static ChannelApi createChannelService() {
        return createService(ChannelApi.class, AppConstants.BASE_URL);
    }

    /**
     * 网络拦截器
     */
    public static final class CacheNetworkInterceptor implements Interceptor {
        @Override
        public final Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, FORCE_CACHE makes OkHttp answer only from the disk cache, and it returns a
            // 504 when nothing usable is cached. Online, FORCE_NETWORK bypasses reading the cache.
            boolean connected = NetworkUtils.isNetworkAvailable(IxleRioApplication.instance);
            if (!connected) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                request = request.newBuilder().
                        cacheControl(CacheControl.FORCE_NETWORK).
                        build();
            }
            Response response = chain.proceed(request);
            // Connectivity is checked again after the response arrives, so the header that is
            // written reflects the state at that moment.
            connected = NetworkUtils.isNetworkAvailable(IxleRioApplication.instance);
            if (connected) {
                int maxAge = 3600;
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 3600 * 24 = 86400 s, so offline reads may use entries up to one day stale.
                int maxStale = 3600 * 24;
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }

            return response;
        }
    }

    public static final class UserAgentInterceptor implements Interceptor {
        @Override
        public final Response intercept(Chain chain) throws IOException {
            // The header is replaced with an empty value. Because a User-Agent is now present,
            // OkHttp's bridge step does not add its own default agent.
            return chain.proceed(chain.request()
                    .newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", "")
                    .build());
        }
    }
}

package com.belnetec.engine.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's services. Their base URL is the code's own host unless the JVM setting
 * {@code api.base.url} names another (read at each request).
 */
public class ApiClient {

    private static final String BASE_URL_PROPERTY = "api.base.url";
    private static final String DEFAULT_BASE_URL = "http://app.example/";

    private static final OkHttpClient client = new OkHttpClient();

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(DEFAULT_BASE_URL)
            .client(client.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String url = request.url().toString();
                    String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
                    if (url.startsWith(DEFAULT_BASE_URL) && !base.equals(DEFAULT_BASE_URL)) {
                        request = request.newBuilder().url(base + url.substring(DEFAULT_BASE_URL.length())).build();
                    }
                    return chain.proceed(request);
                }
            }).build())
            .callbackExecutor(new Executor() {
                // Answers on the main thread, as on Android (where Retrofit sees a Dalvik VM).
                private final Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            })
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public static final ApiService service = retrofit.create(ApiService.class);

    public static final FileService fileService = retrofit.create(FileService.class);

    /**
     * A plain GET of the url; the callback runs on OkHttp's thread.
     */
    public static void getDataAsync(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}

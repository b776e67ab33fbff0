// Stand-in for com.trust.modular's AppRetrofit: a Retrofit (Gson, OkHttp) holder that creates service
// interfaces and runs calls asynchronously, answering a TrustRetrofitCallBack on the main thread.
package com.trust.modular;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppRetrofit {
    private final Retrofit mRetrofit;

    public AppRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    /** Enqueues the call; accept gets a successful body, failure gets everything else. */
    public <T> void connection(Call<T> call, final TrustRetrofitCallBack<T> callBack) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callBack.accept(response.body());
                } else if (response.isSuccessful()) {
                    callBack.failure(new IOException("HTTP " + response.code() + ": empty body"));
                } else {
                    callBack.failure(new IOException("HTTP " + response.code() + " " + response.message()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callBack.failure(t);
            }
        });
    }

    /** The form fields to post: a copy of the given ones (null = none). */
    public Map<String, String> addFormsParms(Map<String, String> map) {
        return map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }
}

package com.velnofen.pdftransfor;

import android.app.Application;

import com.trust.modular.AppRetrofit;
import com.velnofen.pdftransfor.tools.TheUtils;

/**
 * Application class: builds the Retrofit wrapper and the API interface every screen uses.
 */
public class APP extends Application {

    // 服务器地址
    public static final String BASE_URL = "http://converter.example:5829/";

    public static AppRetrofit mAppRetrofit;
    public static RequstServices mRequstServices;

    @Override
    public void onCreate() {
        super.onCreate();
        TheUtils.init(this);
        mAppRetrofit = new AppRetrofit(BASE_URL);
        mRequstServices = mAppRetrofit.create(RequstServices.class);
    }
}

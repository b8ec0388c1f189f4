/*
 * Collects Retrofit and OkHttp settings through chained calls and produces a Retrofit instance.
 * Interceptors go into the OkHttp builder, while converters, call adapters and the base URL go
 * into the Retrofit builder. build() then creates the OkHttpClient from whatever was added so far
 * and attaches it.
 */
package com.rendavia.ybsfqmrm.net;

import app.util.AppConfig;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class RetrofitBuilder {

  /**
   * The value is in milliseconds and applies only to connecting; read and write timeouts keep
   * OkHttp's defaults.
   */
  public static final long DEFAULT_TIMEOUT = 15000;

  public Retrofit.Builder mBuilder;

  public OkHttpClient.Builder mOkHttpBuilder;


  public RetrofitBuilder() {
    mOkHttpBuilder = new OkHttpClient.Builder();
    mOkHttpBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
    mBuilder = new Retrofit.Builder();
    // Callbacks are always posted to the main thread, also where Retrofit does not detect Android.
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    mBuilder.callbackExecutor(new Executor() {
      @Override
      public void execute(Runnable command) {
        mainHandler.post(command);
      }
    });
  }

  public RetrofitBuilder addCallAdapterFactory(CallAdapter.Factory factory) {
    mBuilder.addCallAdapterFactory(factory);
    return this;
  }

  public RetrofitBuilder addConverterFactory(Converter.Factory factory) {
    mBuilder.addConverterFactory(factory);
    return this;
  }

  public RetrofitBuilder baseUrl(String url) {
    mBuilder.baseUrl(url);
    return this;
  }

  /**
   * Interceptors run in the order they are added, so one added before addLogInterceptor acts on
   * the request before it is logged.
   */
  public RetrofitBuilder addInterceptor(Interceptor interceptor) {
    mOkHttpBuilder.addInterceptor(interceptor);
    return this;
  }


  public RetrofitBuilder addLogInterceptor(){
    // In non-debug builds nothing is added and the builder is returned unchanged.
    if(AppConfig.isDebug()){
      Interceptor interceptor = InterceptorHelper.getLogInterceptor();
      mOkHttpBuilder.addInterceptor(interceptor);

    }
    return this;
  }


  /**
   * Retrofit throws IllegalStateException here if baseUrl was never set.
   */
  public Retrofit build() {
    mBuilder.client(mOkHttpBuilder.build());
    return mBuilder.build();
  }


}

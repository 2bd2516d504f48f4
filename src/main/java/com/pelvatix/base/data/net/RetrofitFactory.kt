/*
 * Builds one shared Retrofit client for the merchant backend and hands out service implementations
 * through create(). Each call passes first through the interceptor below, which rewrites the URL
 * and headers, then through BASIC logging and the Stetho network interceptor, so the logs show the
 * rewritten request. The singleton is built lazily on first access and reads AppConfig.baseUrl()
 * once for the life of the process.
 */
package com.pelvatix.base.data.net

import android.os.Build
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.pelvatix.base.common.AppConfig
import com.kotlin.base.common.PreferenceStore
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Retrofit of the merchant backend at AppConfig.baseUrl(). Every request gets traceID, the
 * access token (but for login) and the device headers.
 */
class RetrofitFactory private constructor() {

    val interceptor: Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val urlBuilder = request.url().newBuilder()
            urlBuilder.addQueryParameter("traceID", System.currentTimeMillis().toString())
            // This compares the whole original URL string, so only a request to exactly baseUrl()
            // + "/login" with no query string skips the token.
            val isLoginUrl = AppConfig.baseUrl() + "/login" == request.url().toString()
            val token = PreferenceStore.getString("accessToken")
            // Before login the stored token is empty, and no accessToken parameter is added.
            if (!isLoginUrl && token.isNotEmpty()) {
                urlBuilder.addQueryParameter("accessToken", token)
            }
            // header() replaces any header of the same name that a service method set.
            return chain.proceed(request.newBuilder()
                    .url(urlBuilder.build())
                    .header("Content_Type", "application/json")
                    .header("charset", "UTF-8")
                    .header("version", PreferenceStore.getString("version"))
                    .header("os", "1")
                    .header("osversion", Build.VERSION.SDK_INT.toString())
                    .header("model", Build.MODEL)
                    .build())
        }
    }

    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .addNetworkInterceptor(StethoInterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build())
            .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        // Gives the property getter the JVM name instance(), which keeps it from clashing with the
        // explicit getInstance() below.
        @get:JvmName("instance")
        val instance by lazy { RetrofitFactory() }

        fun getInstance(): RetrofitFactory = instance
    }
}

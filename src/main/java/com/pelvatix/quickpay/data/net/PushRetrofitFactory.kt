/*
 * Builds a single lazily created Retrofit client on AppConfig.baseUrl() and exposes create for
 * service interfaces. Its interceptor appends a traceID query parameter and sets app and device
 * headers from PreferenceStore and Build. When isPre is non-empty, it also adds the
 * hll-quickpay-ispre flag. It never adds an accessToken. BASIC logging, Stetho and 10-second
 * timeouts follow, and the companion exposes the instance to both Kotlin and Java callers.
 */
package com.pelvatix.quickpay.data.net

import android.os.Build

import retrofit2.converter.gson.GsonConverterFactory

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.pelvatix.base.common.AppConfig
import com.kotlin.base.common.PreferenceStore

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import java.util.concurrent.TimeUnit

class PushRetrofitFactory private constructor() {
    /**
     * retrofit实例
     */
    private val retrofit: Retrofit

    /**
     * This property is declared after retrofit but before init. Since initializers run in source
     * order, it is already set when initClient reads it.
     */
    private val interceptor: Interceptor =
        object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val requestBuilder = request.url().newBuilder()
                // The value is epoch milliseconds, and it is appended, not replaced, if traceID is
                // already present.
                requestBuilder.addQueryParameter("traceID", System.currentTimeMillis().toString())

                val pre = PreferenceStore.instance.getString("isPre")
                // A null or empty isPre sends the plain headers; any other value takes the branch
                // that adds the pre-release flag.
                return if (pre == null || pre.isEmpty()) {
                    chain.proceed(request.newBuilder()
                        .url(requestBuilder.build())
                        .method(request.method(), request.body())
                        .header("Content_Type", "application/json")
                        .header("charset", "UTF-8")
                        .header("version", PreferenceStore.instance.getString("version"))
                        .header("os", "1")
                        .header("osversion", Build.VERSION.SDK_INT.toString())
                        .header("model", Build.MODEL)
                        .header("branch", Build.BRAND).build())
                } else {
                    // This branch is the same request as above, plus hll-quickpay-ispre set to 1.
                    chain.proceed(request.newBuilder()
                        .url(requestBuilder.build())
                        .method(request.method(), request.body())
                        .header("Content_Type", "application/json")
                        .header("charset", "UTF-8")
                        .header("version", PreferenceStore.instance.getString("version"))
                        .header("os", "1")
                        .header("osversion", Build.VERSION.SDK_INT.toString())
                        .header("model", Build.MODEL)
                        .header("branch", Build.BRAND)
                        .header("hll-quickpay-ispre", "1").build())
                }
            }
        }

    /**
     * 伴生对象
     */
    companion object {
        /**
         * Renaming the JVM getter to instance() keeps it from clashing with getInstance() below,
         * which would otherwise share the same JVM signature.
         */
        @get:JvmName("instance")
        val instance by lazy { PushRetrofitFactory() }

        /**
         * Java callers can use this plain static-style accessor; it returns the same lazy
         * instance.
         */
        fun getInstance(): PushRetrofitFactory = instance
    }

    init {
        // Building Retrofit here creates the OkHttp client once, so every service made through
        // create shares it.
        retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(initClient())
            .build()
    }

    /**
     * 创建okHttpClient
     */
    private fun initClient(): OkHttpClient {
        // Interceptors run in the order added: the header and traceID interceptor first, then
        // logging, then Stetho at network level.
        val builder = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(initLogInterceptor())
            .addNetworkInterceptor(StethoInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)

        return builder.build()
    }

    /**
     * 配置请求日志拦截器
     */
    private fun initLogInterceptor(): Interceptor {
        val interceptor = HttpLoggingInterceptor()
        // BASIC records only the request and response lines.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        return interceptor
    }

    fun <T> create(service: Class<T>): T {
        // Each call returns a new proxy for the interface, backed by this shared Retrofit.
        return retrofit.create(service)
    }

}

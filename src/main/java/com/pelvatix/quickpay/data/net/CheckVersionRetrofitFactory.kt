/*
 * Builds a single lazily created Retrofit client on AppConfig.checkVersionUrl() and hands out
 * service implementations through create. Every call first passes through an interceptor. It
 * appends a traceID query parameter, and also the stored accessToken unless the request is the
 * login URL. It then sets app and device headers from PreferenceStore and Build, adding a
 * pre-release flag header when isPre is non-empty. After that, a BASIC log interceptor and a
 * network-level Stetho interceptor see the rewritten request.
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

class CheckVersionRetrofitFactory private constructor() {

    /**
     * This property must stay above init, because Kotlin runs initializers in source order and
     * initClient reads it.
     */
    private val interceptor: Interceptor =
            object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    val requestBuilder = request.url().newBuilder()
                    // The value is the current epoch milliseconds, so requests made in the same
                    // millisecond share it. addQueryParameter appends, so a URL that already has
                    // traceID ends up with two.
                    requestBuilder.addQueryParameter("traceID", System.currentTimeMillis().toString())
                    // The check compares the original URL, before traceID is added, as an exact
                    // string against baseUrl() plus /login. A query string or trailing slash
                    // therefore makes it false.
                    val isLoginUrl = AppConfig.baseUrl() + "/login" == request.url().toString()
                    // When the stored token is empty, no accessToken parameter is added.
                    if (!isLoginUrl && PreferenceStore.instance.getString("accessToken").isNotEmpty()) {
                        requestBuilder.addQueryParameter("accessToken", PreferenceStore.instance.getString("accessToken"))
                    }

                    // isPre selects the branch: null or empty gives the plain request, and any
                    // other value adds the pre-release header.
                    val pre = PreferenceStore.instance.getString("isPre")
                    return if (pre == null || pre.isEmpty()) {
                        // The two branches differ only by the hll-quickpay-ispre header set to 1.
                        // header replaces any earlier value of the same name, and method keeps the
                        // original verb and body, so only the URL and headers change.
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
                        //预发布，添加标志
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
     * Assigned exactly once, in init.
     */
    private val retrofit: Retrofit

    companion object {
        /**
         * lazy builds the factory and its client on first access, and its default synchronized
         * mode gives concurrent callers the same instance.
         */
        val instance by lazy { CheckVersionRetrofitFactory() }
    }

    init {
        // Retrofit's builder rejects a base URL that does not end in a slash.
        retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.checkVersionUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(initClient())
            .build()
    }

    /**
     * The rewriting interceptor is added first, so the log interceptor after it records the URL
     * with the added parameters. Stetho runs as a network interceptor, closest to the wire. Both
     * connect and read time out after 10 seconds.
     */
    private fun initClient(): OkHttpClient {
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
        // BASIC logs only the request and response lines, not headers or bodies.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        return interceptor
    }

    /**
     * Returns a proxy for the given interface, such as CheckVersionApi::class.java. Every service
     * made here shares one client and its interceptors.
     */
    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

}

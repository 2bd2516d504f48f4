/*
 * Builds one shared Retrofit client. It is created lazily on the first access to instance, and
 * AppConfig's base URL is read only at that point. Each request first passes AuthInterceptor,
 * which appends a traceID timestamp, adds the stored access token except on the login URL and sets
 * fixed device headers. It then passes a logging interceptor, and Stetho at the network level.
 * createService returns API implementations that all share this client.
 */
package com.pelvatix.mine.net

import android.os.Build
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.pelvatix.base.common.AppConfig
import com.kotlin.base.common.PreferenceStore
import java.io.IOException
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class CheckVersionRetrofitFactory private constructor(){

    private val retrofit: Retrofit

    companion object {
        /**
         * lazy defaults to synchronized mode, so concurrent first calls still build exactly one
         * factory.
         */
        private val lazyInstance: Lazy<CheckVersionRetrofitFactory> = lazy { CheckVersionRetrofitFactory() }
        val instance by lazyInstance
    }
    init {
        val builder = Retrofit.Builder()
        retrofit = builder
                /*  创建retrofit对象  */
                .baseUrl(AppConfig.instance.baseUrl())
                /*  转换器  */
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                /*  加入自定义的httpClient  */
                .client(buildHttpClient())
                .build()
    }
    private fun buildHttpClient(): OkHttpClient {
        val okHttpBuilder = OkHttpClient.Builder()
        // Application interceptors run in the order they were added, so the logger sees the
        // request after the auth rewrite. Connect and read each give up after 10 seconds, and
        // NO_PROXY ignores any system proxy.
        okHttpBuilder
                .addInterceptor(httpClient)

                .addInterceptor(createLoggingInterceptor())
                /*  stetho插件，放在okhttp中可以在Chrome中检测接口  */
                .addNetworkInterceptor(StethoInterceptor())
                /*  超时设置*/
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                /*    禁塞代理  */
                .proxy(Proxy.NO_PROXY)
        return okHttpBuilder.build()
    }
    private object AuthInterceptor : Interceptor {
        override @Throws(IOException::class)
        fun intercept(chain: Interceptor.Chain): Response {
            // The rewritten request keeps the original method and body. header replaces any
            // existing value of the same name rather than adding a second one.
            val request = chain.request()
            /*  获取当前url对象  */
            val url = request.url()
            /*  获取当前urlBuilder对象  */
            val urlBuilder = url.newBuilder()
            /*  增加traceID参数  */
            urlBuilder.addQueryParameter("traceID", System.currentTimeMillis().toString())
            /*  设置权限token  */
            if (AppConfig.instance.baseUrl() + "/login" != url.toString()) {
                // This check uses the URL text from before traceID was added, so only an exact
                // match of the base URL plus /login skips the token. A null token makes the check
                // null and an empty one makes it true, so both are skipped.
                if (PreferenceStore.instance.getString("accessToken")?.isEmpty() == false){
                    urlBuilder.addQueryParameter("accessToken", PreferenceStore.instance.getString("accessToken"))
                }
            }

            /*  设置请求  */
            val newRequest = request.newBuilder()
                    /*  替换为新设置好的url  */
                    .url(urlBuilder.build())
                    /*  设置方法和请求体  */
                    .method(request.method(), request.body())
                    /* content类型  */
                    .header("Content_Type", "application/json")
                    .header("charset", "UTF-8")
                    .header("version", PreferenceStore.instance.getString("version"))
                    .header("os", "1")
                    .header("osversion", Build.VERSION.SDK_INT.toString())
                    .header("model", Build.MODEL)
                    .build()

            /*  最后返回  */
            return chain.proceed(newRequest)
        }
    }
    /**
     * This is a getter without a backing field, so init can reach it through buildHttpClient even
     * though it is declared further down.
     */
    private val httpClient: Interceptor
        get() = AuthInterceptor
    private fun createLoggingInterceptor(): Interceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // request URLs carry the access token, so they are not logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        return loggingInterceptor
    }
    /*  向外提供接口  */
    fun <T> createService(service: Class<T>): T {
        // Every service shares the one Retrofit and OkHttp client built in init.
        return retrofit.create(service)
    }

}
